package com.cymevio.shenhua.entity.user;

/**
 * Status block whose tag payload is a single plain string.
 */
public class RepairSignCardEntity {

    public String message;
    public boolean success;
    public int errCode;
    public String tag;

}
