/*
 * Gson-mapped status block for a user-info response: message, success flag and error code.
 */
package com.cymevio.shenhua.entity.user;

import java.io.Serializable;

//获取新的用户信息
public class ModificationDataEntity implements Serializable{

    public String message;
    public boolean success;
    public int errCode;

    /**
     * Tag is a non-static inner class, so each instance is tied to an outer instance.
     */
    public class Tag implements Serializable{
        //令牌
        public String unionuserid;

        //手机号
        public String mobilenum;
    }
}
