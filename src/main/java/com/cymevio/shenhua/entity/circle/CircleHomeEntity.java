/*
 * Maps the circle home response onto plain Serializable fields with no logic. No field has an
 * initial value, so every object or list the response omits stays null. A reader must check
 * whether it got the first-page fields or the later-page data list.
 */
package com.cymevio.shenhua.entity.circle;

import java.io.Serializable;
import java.util.List;

/**
 * The circle home page: section info, up to five pinned topics and the first page of topics.
 * A later page answers with the topics in data.data instead. oper_code 1 is success.
 */
public class CircleHomeEntity implements Serializable {
    public int oper_code;
    public String message;
    public String desc;
    public CircleData data;

    public static class CircleData implements Serializable {
        public Section section;
        public TopedTopics topTopics;
        public Topics topics;
        /**
         * Topics of a later page.
         */
        public List<Topics.TopicsData> data;

        public static class Section implements Serializable {
            public int sectionId;
            public String name;
            public int topicCount;
        }

        public static class TopedTopics implements Serializable {
            /**
             * The same element type as topics.data and the later-page list, so pinned and ordinary
             * topics can go into one list of TopicsData.
             */
            public List<Topics.TopicsData> data;
        }

        public static class Topics implements Serializable {
            public List<TopicsData> data;

            public static class TopicsData implements Serializable {
                public int topicId;
                public int sectionId;
                public String authorId;
                public String title;
                public String content;
                public String createdAt;
                public String updatedAt;
                /**
                 * Paging cursors: the last topic's values ask for the next page.
                 */
                public long timestamp;
                public long createdTimestamp;
                public int isBest;
                public int isLock;
                public int praiseCount;
                public int replyCount;
                public User user;
                public List<ImageList> imageList;

                public static class User implements Serializable {
                    public String userId;
                    public String nickName;
                    public String avatar;
                    /**
                     * An int, as in CircleDetailEntity, but a String in CircleHomeLoadEntity and
                     * ReplyDetailEntity.
                     */
                    public int level;
                    public List<Tag> tagList;
                }

                public static class Tag implements Serializable {
                    public String key;
                    public String iconUrl;
                }

                /**
                 * Its own class, distinct from CircleDetailEntity's ImageList types despite the
                 * same fields.
                 */
                public static class ImageList implements Serializable {
                    public String fileUrl;
                    public String thumbUrl;
                    public String type;
                }
            }
        }
    }
}
