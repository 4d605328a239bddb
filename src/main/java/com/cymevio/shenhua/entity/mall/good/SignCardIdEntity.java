/*
 * Holds a result as a tag, an int errCode, a success flag and a message.
 */
package com.cymevio.shenhua.entity.mall.good;

public class SignCardIdEntity {

    public String tag;
    public int errCode;
    public boolean success;
    public String message;
}
