/*
 * Gson-mapped list of sign-in records, each with a time, type, score, id, parameter and user id.
 */
package com.cymevio.shenhua.entity.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberSignEntity implements Serializable{

    public String message;
    public boolean success;
    public int errCode;
    public List<Tag> tag = new ArrayList<>();

    public class Tag implements Serializable{
        /**
         * time is a long, suited to an epoch-style timestamp.
         */
        public long time;
        public int type;
        public int score;
        public String id;
        public String param;
        public String userid;
    }
}
