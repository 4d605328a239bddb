/*
 * Maps one page of a user's topic list onto plain Serializable fields. Its TopicsData looks like
 * CircleHomeEntity's but is its own class: it has postedAt instead of createdAt and updatedAt, no
 * isLock or createdTimestamp, and a String user level.
 */
package com.cymevio.shenhua.entity.circle;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a user's own topics. The last topic's timestamp asks for the next page.
 * oper_code 1 is success.
 */
public class CircleHomeLoadEntity implements Serializable {
    public int oper_code;
    public String message;
    public String desc;
    public Data data;

    public static class Data implements Serializable {
        /**
         * The topics sit at data.data; both levels stay null when the response omits them.
         */
        public List<TopicsData> data;

        public static class TopicsData implements Serializable {
            public int topicId;
            public int sectionId;
            public String authorId;
            public String title;
            public String content;
            /**
             * "yyyy-MM-dd HH:mm:ss".
             */
            public String postedAt;
            /**
             * A long, unlike the formatted postedAt text, and the value sent back as the paging
             * cursor.
             */
            public long timestamp;
            public int isBest;
            public int praiseCount;
            public int replyCount;
            public User user;
            public List<ImageList> imageList;

            public static class User implements Serializable {
                public String userId;
                public String nickName;
                public String avatar;
                public String level;
                public List<Tag> tagList;
            }

            public static class Tag implements Serializable {
                public String key;
                public String iconUrl;
            }

            public static class ImageList implements Serializable {
                public String fileUrl;
                public String thumbUrl;
                public String type;
            }
        }
    }
}
