/*
 * Describes a response with a list of messages, as a tree of Serializable classes; each message
 * carries the target post it points at, the sender and the sender's tags. Data and every class
 * under it are non-static inner classes, so each instance keeps a hidden reference to the object
 * that created it, and serializing a nested object also writes that enclosing chain. Data, target
 * and from are created eagerly, so a new instance has non-null parts, while tagList stays null
 * until assigned.
 */
package com.cymevio.shenhua.entity.notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 代表谁
 *
 */
public class AppointEntity implements Serializable{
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
     * Inner rather than static nested, so a Data can only be created through an AppointEntity
     * instance, as the field initializer does.
     */
    public class Data implements Serializable{
        /**
         * Starts as an empty list, so code iterating a new Data sees zero entries instead of null.
         */
        public List<DataList> data=new ArrayList<>();

        /**
         * One message entry. createdAt and updatedAt are kept as strings, so comparing or ordering
         * them needs parsing first.
         */
        public class DataList implements Serializable{
            /**
             * content : 直接回复的回复帖
             * createdAt : 1490237218281
             * messageId : 122
             * type : RE
             * updatedAt : 1490837218281
             */

            public String content;
            public String createdAt;
            public String fromUserId;
            public int messageId;
            /**
             * Created eagerly, like from below, so a new entry always starts with non-null target
             * and sender objects.
             */
            public Target target=new Target();
            public int targetId;
            public String type;
            public String updatedAt;
            public String userId;
            /**
             * Typed as Object, so it holds whatever value is assigned, and callers must check and
             * cast it before use.
             */
            public Object superObject;
            public From from=new From();

            /**
             * The post a message points at. Fields typed Object, such as comments, section and
             * user, accept any value and carry no structure here.
             */
            public class Target implements Serializable{
                /**
                 * comment :
                 * commentAt : 沙发
                 * commentCount : 0
                 * commentId :
                 * comments : null
                 * content : You will contribute to well-being for solving global problems really.
                 * deleteReason : 测试回复帖
                 * floor : 4
                 * imageList : []
                 * isBest : 0
                 * isDeleted : 0
                 * isTop : 0
                 * isdisplay : 0
                 * postedAt : 3楼
                 * praiseCount : 0
                 * replyCount : 0
                 * replyId : 93
                 * section : null
                 * sectionId : 105
                 * timestamp : 0
                 * topicId : 93
                 * updatedAt : 1490237218281
                 * user : null
                 * userAnswerTag : null
                 * userAnswerTagString : null
                 * userLevel : null
                 */

                public String authorId;
                public String authorName;
                public String comment;
                public String commentAt;
                public int commentCount;
                public String commentId;
                public Object comments;
                public String content;
                public String createdAt;
                public String deleteReason;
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
                public long timestamp;
                public String title;
                public int topicId;
                public String updatedAt;
                public Object user;
                public Object userAnswerTag;
                public Object userAnswerTagString;
                public String userAtTag;
                public Object userLevel;

            }
            /**
             * Sender details. birth and sex are kept as strings and trueName as an Object.
             */
            public class From implements Serializable{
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
                public Object trueName;
                public String updatedAt;
                public String userId;
                public List<TagList> tagList;

                /**
                 * Inner class of From, so each tag holds a reference to its From, which in turn
                 * references its DataList, Data and AppointEntity.
                 */
                public class TagList implements Serializable{
                    public String iconUrl;
                    public int id;
                    public String key;
                    public String title;
                }
            }
        }
    }
}
