/*
 * Gson-mapped profile response with phone number, region ids, personal details and counters in
 * tag.
 */
package com.cymevio.shenhua.entity.user;

import java.io.Serializable;

public class UserInfoPhone implements Serializable{

    public boolean success;
    public int errCode;
    public String message;
    /**
     * tag is created up front, so reading it on a new instance does not throw.
     */
    public Tag tag = new Tag();

    public class Tag implements Serializable {

        public int sex;
        public String id;
        public int cityid;
        public int provinceid;
        public int districtid;
        public String nickName;
        public String portrait;
        public String name;
        public String signature;
        public String phoneNumber;
        /**
         * birthday and createdAt are longs, suited to epoch-style numeric times.
         */
        public long birthday;
        public long createdAt;
        public String idnum;
        public String vipinfo;
        public String extra;
        public int changeNickNameTimes;
        public int roleId;

    }
}
