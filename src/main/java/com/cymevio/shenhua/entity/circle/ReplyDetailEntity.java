/*
 * Maps the floor-detail response onto plain Serializable fields with no logic. Its reply, comment,
 * user, tag and image types repeat those in CircleDetailEntity but are separate classes, so values
 * cannot be passed between the two without copying field by field.
 */
package com.cymevio.shenhua.entity.circle;

import java.io.Serializable;
import java.util.List;

/**
 * One floor (reply) of a topic with a page of its comments and the lock state of the topic.
 * oper_code 1 is success.
 */
public class ReplyDetailEntity implements Serializable {
    public int oper_code;
    public String message;
    public String desc;
    public Data data;

    public static class Data implements Serializable {
        public RepliesData reply;
        /**
         * Holds only the topic id and its lock flag, not the topic's content.
         */
        public Topic topic;
        public Comments comments;

        public static class Topic implements Serializable {
            public int topicId;
            public int isLock;
        }

        public static class RepliesData implements Serializable {
            /**
             * An int, while CommentData.replyId below is a String, so comparing a comment to this
             * reply needs a conversion.
             */
            public int replyId;
            public int topicId;
            public String authorId;
            public int floor;
            public String content;
            public String createdAt;
            /**
             * Milliseconds since the epoch.
             */
            public long postedAt;
            public User user;
            public List<ImageList> imageList;

            public static class User implements Serializable {
                public String userId;
                public String nickName;
                public String avatar;
                /**
                 * A String here, unlike the int level in CircleDetailEntity and CircleHomeEntity.
                 */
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

        public static class Comments implements Serializable {
            /**
             * The comment page sits at comments.data and stays null when the response omits it.
             */
            public List<CommentData> data;

            public static class CommentData implements Serializable {
                public String commentId;
                public String replyId;
                public String topicId;
                public String authorId;
                public String authorNick;
                public String comment;
                public String createdAt;
                public UserAnswerTag userAnswerTag;

                /**
                 * Same fields as the UserAnswerTag in CircleDetailEntity, but a separate class;
                 * the field holding it stays null when the response gives none.
                 */
                public static class UserAnswerTag implements Serializable {
                    public String authorId;
                    public String authorNick;
                }
            }
        }
    }
}
