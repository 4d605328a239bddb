package com.cymevio.shenhua.entity.user;

import java.io.Serializable;

/**
 * Gson-mapped result of a sign-in, with score, count and two flags in tag.
 */
public class SignSuccessEntity implements Serializable{

    public String message;
    public boolean success;
    public int errCode;
    /**
     * tag is created up front, so reading it on a new instance does not throw a null error.
     */
    public Tag tag = new Tag();

    public class Tag implements Serializable{
        public int score;

        public int count;

        public boolean isSequence;

        public boolean isMatchDate;
    }
}
