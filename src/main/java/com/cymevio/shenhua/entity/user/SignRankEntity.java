/*
 * Gson-mapped ranking list, where each Tag row holds a user's rank, score, experience, follow
 * counts, longest run and display data.
 */
package com.cymevio.shenhua.entity.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SignRankEntity {

    public String message;
    public boolean success;
    public int errCode;
    /**
     * tag starts as an empty list, so a new instance iterates safely until a response replaces it.
     */
    public List<Tag> tag = new ArrayList<>();

    public class Tag implements Serializable{
        public int experience;

        public int score;

        public int attentionCount;

        public int fansCount;

        public String title;

        public String userId;

        public int rank;

        /**
         * lastTime is a long, unlike the string lastTime in UserInfoCount.
         */
        public long lastTime;

        public String portrait;

        public int maxDays;

        public String nickName;

        public int level;
    }

}
