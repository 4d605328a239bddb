/*
 * Gson-mapped shape of a search response that returns users and topics side by side, each with its
 * own paging block and result list. Both branches hang off tag, and each page block maps
 * hyphenated JSON keys onto Java fields through SerializedName, since a Java identifier cannot
 * hold a hyphen. Fields typed Object take whatever JSON value arrives, so Gson fills them with a
 * map, list, number, string, boolean or null, and readers must cast with care. Tag entries on
 * users and authors reuse TagCommonEntity, so they can be parcelled the same way as elsewhere.
 */
package com.cymevio.shenhua.entity.search;

import com.google.gson.annotations.SerializedName;
import com.cymevio.shenhua.entity.user.TagCommonEntity;

import java.util.List;

public class UserSearchEntity {

    public TagBean tag;
    public boolean success;
    public int errCode;
    public String message;

    /**
     * Nested classes here are static, so Gson can build each one without an enclosing instance.
     */
    public static class TagBean {

        public UserBean user;
        public TopicBean topic;

        public static class UserBean {

            public PageBean page;
            public List<DataBean> data;

            /**
             * This page block is a separate type from TopicBean.PageBean even though the two have
             * the same fields, so values cannot be passed between them without copying.
             */
            public static class PageBean {

                @SerializedName("page-hasnext")
                public boolean pagehasnext;
                @SerializedName("page-num")
                public int pagenum;
                @SerializedName("page-row")
                public int pagerow;
                @SerializedName("total-page")
                public int totalpage;
                @SerializedName("total-row")
                public int totalrow;
            }

            public static class DataBean {

                public int attentionCount;
                public String avatar;
                /**
                 * Birthday, gender, intro, signature, trueName and updatedAt are left as Object,
                 * so their JSON type is not fixed here and any use needs a type check first.
                 */
                public Object birthday;
                public int fansCount;
                public Object gender;
                public String id;
                public Object intro;
                public int level;
                public String lvName;
                public String nickName;
                public Object signature;
                public int topicCount;
                public Object trueName;
                public Object updatedAt;
                public List<TagCommonEntity> tagList;
            }
        }

        public static class TopicBean {

            public PageBean page;
            public List<DataBean> data;

            /**
             * This class mirrors UserBean.PageBean field for field but is a distinct type.
             */
            public static class PageBean {

                @SerializedName("page-hasnext")
                public boolean pagehasnext;
                @SerializedName("page-num")
                public int pagenum;
                @SerializedName("page-row")
                public int pagerow;
                @SerializedName("total-page")
                public int totalpage;
                @SerializedName("total-row")
                public int totalrow;
            }

            public static class DataBean {

                public String authorId;
                public Object collectNum;
                public String content;
                public String createdAt;
                public Object deleteReason;
                public int isBest;
                public int isDeleted;
                public int isLock;
                public Object isPraised;
                public Object isReedit;
                public int isTop;
                public String postedAt;
                public int praiseCount;
                public int replyCount;
                public Object section;
                public int sectionId;
                /**
                 * timestamp is a long beside the string createdAt, postedAt and updatedAt, so
                 * numeric time ordering uses this field, not the strings.
                 */
                public long timestamp;
                public String title;
                public int topicId;
                public String updatedAt;
                /**
                 * Inside DataBean the name UserBean resolves to the member class declared just
                 * below, not to TagBean.UserBean, so topic authors have their own field set, with
                 * userId, sex and birth.
                 */
                public UserBean user;
                public Object userAtTag;
                /**
                 * Each image entry carries its own topicId and isDeleted, so deleted images stay
                 * in the list unless the caller filters them.
                 */
                public List<ImageList> imageList;

                public static class UserBean {

                    public int attentionCount;
                    public String avatar;
                    public Object birth;
                    public Object createdAt;
                    public int fansCount;
                    public int level;
                    public String lvName;
                    public String nickName;
                    public Object sex;
                    public int topicCount;
                    public String trueName;
                    public Object updatedAt;
                    public String userId;
                    public List<TagCommonEntity> tagList;
                }

                public static class ImageList {
                    public int fileId;
                    public String fileUrl;
                    public String title;
                    public String thumbUrl;
                    public String type;
                    public String authorId;
                    public int topicId;
                    public int isDeleted;
                    public String createdAt;
                    public String updatedAt;
                }
            }
        }
    }
}
