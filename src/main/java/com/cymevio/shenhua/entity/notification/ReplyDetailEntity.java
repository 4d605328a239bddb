/*
 * Describes a response holding one reply's content, its author, level, images and comments, as a
 * tree of Serializable classes. The nested types are non-static inner classes, so each instance
 * keeps a hidden reference to the object that created it, and serializing a nested object also
 * writes that chain. The author, the level and both lists are created eagerly, so a new Data has
 * non-null parts to read.
 */
package com.cymevio.shenhua.entity.notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 评论@内容
 */
public class ReplyDetailEntity implements Serializable{
    /**
     * desc : 获取主题帖的内容成功
     * message : 获取评论的内容成功！
     * oper_code : 0
     */

    public Data data=new Data();
    public String desc;
    public String message;
    public int oper_code;

    public class Data implements Serializable{
        public String authorId;
        public int commentCount;
        public String content;
        public String createdAt;
        /**
         * deleteReason and userAtTag are typed as Object and hold whatever value is assigned, so
         * callers must check and cast them before use.
         */
        public Object deleteReason;
        public int floor;
        public int isDeleted;
        public String postedAt;
        public int replyId;
        /**
         * Stored as a long, while createdAt and updatedAt are strings.
         */
        public long timestamp;
        public int topicId;
        public String updatedAt;
        public Object userAtTag;
        public User user = new User();
        public UserLevel userLevel=new UserLevel();

        /**
         * Both lists start empty, so iterating a new Data gives zero entries instead of null.
         */
        public List<ImageList> imageList = new ArrayList<>();
        public List<Comments> comments = new ArrayList<>();

        public class User implements Serializable {
            public String account;
            public String avatar;
            public String birth;
            public String createdAt;
            public String nickName;
            public String sex;
            public String trueName;
            public String updatedAt;
            public String userId;
        }

        public class ImageList implements Serializable{
            /**
             * createdAt : 1491767070275
             * fileId : 0
             * replyId : 114
             * title : 示例图片间暂时不展示标题
             * topicId : 1107
             * type : reply
             * updatedAt : 1491767070295
             */

            public String authorId;
            public String createdAt;
            public int fileId;
            public String fileUrl;
            public int replyId;
            public String thumbUrl;
            public String title;
            public int topicId;
            public String type;
            public String updatedAt;
        }
        /**
         * percent is an Object and may hold any value, so its type must be checked before it is
         * formatted.
         */
        public class UserLevel implements Serializable{
            /**
             * level : 0
             * name : 无兵衔
             * percent : null
             * points : 0
             * userId :
             */

            public int level;
            public String name;
            public Object percent;
            public int points;
            public String userId;
        }

        /**
         * One comment on the reply. Its userAnswerTag is not created eagerly and stays null until
         * assigned.
         */
        public class Comments implements Serializable{
            /**
             * comment :
             * commentAt :
             * createdAt : 1490591731
             * deleteReason : 测试回复帖
             * isDeleted : 0
             * replyId : 95
             * timestamp : 1490692189124
             * topicId : 1071
             * updatedAt : 1490591731
             */


            public String authorId;
            public String authorNick;
            public String comment;
            public String commentAt;
            public int commentId;
            public String createdAt;
            public String deleteReason;
            public int isDeleted;
            public int replyId;
            public long timestamp;
            public int topicId;
            public String updatedAt;
            public String userAtTag;
            public UserAnswerTag userAnswerTag;
            /**
             * Here authorId is an int, while the enclosing comment stores authorId as a string, so
             * comparing the two needs a conversion.
             */
            public class UserAnswerTag implements Serializable{
                /**
                 * targetId : null
                 */

                public int authorId;
                public String authorNick;
                public Object targetId;
            }
        }
    }
}
