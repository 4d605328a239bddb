package com.cymevio.shenhua.entity;

import com.cymevio.shenhua.entity.user.User;

import java.io.Serializable;

/**
 * Common response envelope. The user-centre paths answer with success/errCode/message/tag
 * (errCode 0 is success, tag is the logged-in User where there is one); the circle gateway answers
 * with oper_code/message/data (oper_code 1 is success). Keys a response does not carry stay at
 * their defaults.
 */
public class BaseEntity implements Serializable {
    public boolean success;
    public int errCode;
    public String message;
    public int oper_code;
    public User tag;
    /**
     * Any JSON value; callers only show it with toString().
     */
    public Object data;
}
