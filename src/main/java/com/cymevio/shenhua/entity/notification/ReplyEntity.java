/*
 * Describes a response listing messages as a tree of Serializable classes; each message carries a
 * target post, a superObject and the sender with tags. Every nested type is a non-static inner
 * class, so each instance keeps a hidden reference to the object that created it, and serializing
 * a nested object writes the whole enclosing chain up to ReplyEntity. The data, target,
 * superObject and sender objects are created eagerly, so a new instance has non-null parts, while
 * tagList stays null until assigned.
 */
package com.cymevio.shenhua.entity.notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 代表我
 *
 */
public class ReplyEntity implements Serializable{
    /**
     * desc : 获取用户收到的@我消息成功！
     * message : 获取用户收到的@我消息成功！
     * oper_code : 0
     */

    public Data data=new Data();
    public String desc;
    public String message;
    public int oper_code;
    /**
     * Inner class, created by the field initializer above through the enclosing ReplyEntity.
     */
    public class Data implements Serializable{
        /**
         * Starts empty, so iterating a new Data yields zero entries rather than null.
         */
        public List<DataList> data=new ArrayList<>();

        /**
         * One message entry, whose superObject, target and from objects are all built when the
         * entry is built.
         */
        public class DataList implements Serializable{
            /**
             * createdAt : 1491456639880
             * messageId : 7
             * type : AT
             * updatedAt : 1491456639880
             */

            public String content;
            public String createdAt;
            public String fromUserId;
            public int messageId;
            /**
             * Unlike the Object-typed superObject in AppointEntity, this one is a structured
             * SuperObject.
             */
            public SuperObject superObject=new SuperObject();
            public Target target=new Target();
            public String type;
            public String updatedAt;
            public String userId;
            public int targetId;
            public From from=new From();

            public class From implements Serializable {

                /**
                 * birth : 0
                 * createdAt : 1489043289211
                 * sex : 1
                 * tagList : []
                 * trueName : null
                 * updatedAt : 1490585076272
                 */

                public String account;
                public String avatar;
                public String birth;
                public String createdAt;
                public String nickName;
                public String sex;
                public String trueName;
                public String updatedAt;
                public String userId;
                /**
                 * Not initialized, so it is null on a new From.
                 */
                public List<TagList> tagList;
                /**
                 * Each tag is an inner instance of From, so it references its From and, through
                 * it, the whole enclosing chain.
                 */
                public class TagList implements  Serializable{

                    /**
                     * id : 2
                     * key : user_answer_test_testtest
                     * title : test
                     */

                    public String iconUrl;
                    public int id;
                    public String key;
                    public String title;

                }
            }
            /**
             * Target post of the message. Fields typed Object, such as comments, section, user and
             * userAtTag, take any value and need a type check before use.
             */
            public class Target implements Serializable{

                public String comment;
                public String commentAt;
                public int commentCount;
                public String commentId;
                public Object comments;
                public String content;
                public String createdAt;
                public Object deleteReason;
                public int floor;
                public Object imageList;
                public int isBest;
                public int isDeleted;
                public int isTop;
                public String postedAt;
                public int praiseCount;
                public int replyCount;
                public int replyId;
                public Object section;
                public int sectionId;
                /**
                 * Stored as a long here, while SuperObject keeps timestamp as a string, so the two
                 * cannot be compared without converting one of them.
                 */
                public long timestamp;
                public String title;
                public int topicId;
                public String updatedAt;
                public Object user;
                public Object userAnswerTag;
                public Object userAnswerTagString;
                public Object userAtTag;
                public Object userLevel;
                public String authorId;
                public String authorName;
            }

            /**
             * Shares most fields with Target, but adds isPraised and lacks commentAt,
             * commentCount, commentId, comments, floor, authorName and the two userAnswerTag
             * fields.
             */
            public class SuperObject implements Serializable{
                /**
                 * comment :
                 * content : 最多请求的回复帖，最多请求的
                 * createdAt : 1491455927365
                 * deleteReason : 测试回复帖
                 * imageList : null
                 * isBest : 0
                 * isDeleted : 0
                 * isPraised : null
                 * isTop : 0
                 * postedAt : 7楼
                 * praiseCount : 0
                 * replyCount : 5
                 * replyId : 122
                 * section : null
                 * sectionId : 1105
                 * timestamp : 1491455927372
                 * title : 最多请求的主题帖
                 帖子
                 * topicId : 1105
                 * updatedAt : 1491455927365
                 * user : null
                 * userAtTag : null
                 * userLevel : null
                 */
                public String authorId;
                public String comment;
                public String content;
                public String createdAt;
                public Object deleteReason;
                public Object imageList;
                public int isBest;
                public int isDeleted;
                /**
                 * Typed as Object, so it can hold any value and must be type-checked before use.
                 */
                public Object isPraised;
                public int isTop;
                public String postedAt;
                public int praiseCount;
                public int replyCount;
                public int replyId;
                public Object section;
                public int sectionId;
                public String timestamp;
                public String title;
                public int topicId;
                public String updatedAt;
                public Object user;
                public Object userAtTag;
                public Object userLevel;
            }

        }
    }


}
