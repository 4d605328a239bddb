package com.cymevio.shenhua.entity.user;

/**
 * Status block whose tag holds one score value.
 */
public class RepairSignSuccessEntity {

    public String message;
    public boolean success;
    public int errCode;
    public TagBean tag;

    public static class TagBean {

        /**
         * score is a String, so parse it before doing arithmetic.
         */
        public String score;

    }
}
