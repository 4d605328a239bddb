/*
 * Maps the topic-detail response onto plain Serializable fields with no logic; each nested class
 * stands for one object of the JSON. The topic and its replies have separate nested types for
 * users, tags and image lists, even where the fields match, so values cannot be assigned across
 * them without copying.
 */
package com.cymevio.shenhua.entity.circle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A circle topic with its replies, the users who liked it and, for the current user, the
 * collection entry (favorTopic, null when the topic is not collected). oper_code 1 is success.
 */
public class CircleDetailEntity implements Serializable {
    public int oper_code;
    public String message;
    public String desc;
    /**
     * Starts as a new Data whose praisedUsers is an empty list, so reading data or praisedUsers
     * before a response arrives gives no null; topic, replies and favorTopic stay null until
     * filled.
     */
    public Data data = new Data();

    public static class Data implements Serializable {
        public TopicsData topic;
        public Replies replies;
        public List<PraisedUsers> praisedUsers = new ArrayList<>();
        public FavorTopic favorTopic;

        public static class FavorTopic implements Serializable {
            public int id;
        }

        public static class PraisedUsers implements Serializable {
            public String userId;
            public String nickName;
        }

        /**
         * Author of a topic or reply; tagList holds badges such as key "guanliyuan" (admin).
         */
        public static class User implements Serializable {
            public String userId;
            public String nickName;
            public String avatar;
            /**
             * An int here, whereas CircleHomeLoadEntity and ReplyDetailEntity declare the user
             * level as a String.
             */
            public int level;
            public List<Tag> tagList;
        }

        public static class Tag implements Serializable {
            public String key;
            public String iconUrl;
        }

        public static class TopicsData implements Serializable {
            public int topicId;
            public String authorId;
            public String title;
            public String content;
            public String createdAt;
            public long timestmp;
            public int isBest;
            public int isTop;
            public int isLock;
            public int isDeleted;
            public int praiseCount;
            public User user;
            public List<ImageList> imageList;

            public static class ImageList implements Serializable {
                public String fileUrl;
                public String thumbUrl;
                /**
                 * "image" or "video".
                 */
                public String type;
            }
        }

        public static class Replies implements Serializable {
            /**
             * The reply list sits one level down, at replies.data.
             */
            public List<RepliesData> data;

            public static class RepliesData implements Serializable {
                public int replyId;
                public int topicId;
                public String authorId;
                public int floor;
                public String content;
                public String createdAt;
                /**
                 * A String here, while ReplyDetailEntity's reply holds postedAt as a long, so the
                 * same code cannot handle the two unchanged.
                 */
                public String postedAt;
                public User user;
                public List<ImageList> imageList;
                public List<Comments> comments;

                /**
                 * Same fields as TopicsData.ImageList but a different class.
                 */
                public static class ImageList implements Serializable {
                    public String fileUrl;
                    public String thumbUrl;
                    public String type;
                }

                public static class Comments implements Serializable {
                    /**
                     * Comment ids are Strings, while replyId and topicId of RepliesData are ints,
                     * so matching a comment to its reply needs a conversion.
                     */
                    public String commentId;
                    public String replyId;
                    public String topicId;
                    public String authorId;
                    public String authorNick;
                    public String comment;
                    public String createdAt;
                    /**
                     * Stays null when the response gives no answer target.
                     */
                    public UserAnswerTag userAnswerTag;

                    /**
                     * The author a comment answers, when it answers another comment.
                     */
                    public static class UserAnswerTag implements Serializable {
                        public String authorId;
                        public String authorNick;
                    }
                }
            }
        }
    }
}
