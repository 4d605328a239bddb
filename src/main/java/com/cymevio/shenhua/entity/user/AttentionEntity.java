/*
 * Gson-mapped list of follow relations, where each entry links a user and a fan and carries extra
 * client-side flags used to mark entries in a list. Nested classes are non-static inner classes,
 * so each instance holds a hidden reference to its enclosing object.
 */
package com.cymevio.shenhua.entity.user;

import java.io.Serializable;
import java.util.List;

public class AttentionEntity implements Serializable {

    public String message;
    public int oper_code;
    public String desc;
    public List<Data> data;

    public class Data implements Serializable {

        public String createdAt;
        /**
         * fans and user share the same User shape, so both ends of a follow relation are read the
         * same way.
         */
        public User fans;
        public User user;
        public String fansId;
        public String id;
        public int isBlock;
        public int isFriend;
        public String updatedAt;
        public String userId;
        /**
         * isAttented, isFansed, isEq and isSelect start false; they hold client state unless the
         * input carries keys with the same names.
         */
        public boolean isAttented = false;
        public boolean isFansed = false;
        //判断是否相等
        public boolean isEq = false;
        //判断是否被选中
        public boolean isSelect = false;

        public class User implements Serializable {

            public int attentionCount;
            public String avatar;
            /**
             * createdAt, sex, topicCount and updatedAt are Object, so their JSON type is not fixed
             * and needs checking before use.
             */
            public Object createdAt;
            public int fansCount;
            public int level;
            public String lvName;
            public String nickName;
            public Object sex;
            public Object topicCount;
            public Object updatedAt;
            public String userId;
            public String birth;
            public String trueName;
            public List<TagList> tagList;

            /**
             * Tag entries here are a local shape, not TagCommonEntity, and cannot be parcelled.
             */
            public class TagList implements Serializable {

                public String iconUrl;
                public int id;
                public String key;
                public String title;
            }
        }
    }
}
