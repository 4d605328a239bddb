/*
 * Gson-mapped user summary in which tag joins level, sign-in and follow statistics with profile
 * fields and tag entries.
 */
package com.cymevio.shenhua.entity.user;

import java.io.Serializable;
import java.util.List;

public class UserInfoCount implements Serializable{

    public boolean success;
    public String message;
    public int errCode;
    public Tag tag;

    public class Tag implements Serializable{
        public int experience;
        public int fansCount;
        public int attentionCount;
        public int topicCount;
        /**
         * lastTime is a String here, while SignRankEntity holds it as a long.
         */
        public String lastTime;
        public int score;
        public int maxDays;
        public int level;
        public int rank;
        public String title;

        public String id;
        public int roleId;
        public int sex;
        /**
         * name, region ids, birthday, extra and idnum are Object, so their JSON type is not fixed
         * and needs checking.
         */
        public Object name;
        public Object cityid;
        public Object districtid;
        public Object provinceid;
        public String userId;
        public String nickName;
        /**
         * changeNickNameTimes is a String here, while UserInfoPhone stores it as an int.
         */
        public String changeNickNameTimes;
        public String signature;
        public String portrait;
        public Object birthday;
        public Object extra;
        public Object idnum;
        public String vipinfo;
        public List<TagList> tagList;

        public class TagList implements Serializable{
            public int id;
            public String key;
            public String title;
            public String iconUrl;
        }
    }
}
