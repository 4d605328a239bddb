/*
 * Gson-mapped result of a follow action, with one follow relation in data and the followed user
 * nested inside it.
 */
package com.cymevio.shenhua.entity.user;

import java.io.Serializable;

public class UserFollowEntity implements Serializable{

    public String desc;
    public String message;
    public int oper_code;
    /**
     * data and its user are created up front, so chained reads on a new instance do not hit null.
     */
    public Data data = new Data();

    public class Data implements Serializable {

        public String createdAt;
        /**
         * fans is Object, so its JSON shape is not fixed and needs checking before use.
         */
        public Object fans;
        public String fansId;
        public int id;
        public int isBlock;
        public int isFriend;
        public String updatedAt;
        public String userId;
        public User user = new User();

        public class User implements Serializable{

            public int attentionCount;
            public String birth;
            public Object createdAt;
            public int fansCount;
            public int level;
            public String lvName;
            public String nickName;
            /**
             * sex is a String here, while UserInfoPhone stores sex as an int.
             */
            public String sex;
            public Object topicCount;
            public Object updatedAt;
            public String userId;
        }
    }
}
