/*
 * Holds an error code, a message, a success flag and an untyped tag result.
 */
package com.cymevio.shenhua.entity.expedition;

public class ExpeditionCommitEnrollEntity {
    public int errCode;
    public String message;
    public boolean success;
    public Object tag;
}
