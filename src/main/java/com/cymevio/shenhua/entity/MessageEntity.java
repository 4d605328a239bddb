package com.cymevio.shenhua.entity;

import java.io.Serializable;

/**
 * Unread message counts of the logged-in user.
 */
public class MessageEntity implements Serializable {
    public int oper_code;
    public String message;
    public Data data;

    public static class Data implements Serializable {
        /**
         * Unread @-mentions.
         */
        public int At;
        public int reply;
        public int notice;
        public int unreadCount;
    }
}
