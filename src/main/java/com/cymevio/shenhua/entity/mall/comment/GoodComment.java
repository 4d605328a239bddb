/*
 * Mirrors a nested goods comment response. An operation code sits above data, which holds a result
 * made of paging details and a list of comments. Each comment has text, dates, a startLevel,
 * specifications, the buyer's nickname and avatar, an optional appended comment and its images.
 */
package com.cymevio.shenhua.entity.mall.comment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodComment {

    public int oper_code;
    public DataBeanX data;

    public static class DataBeanX {

        public ResultBean result;

        public static class ResultBean {

            public PageBean page;
            public List<DataBean> data;

            public static class PageBean {

                @SerializedName("page-num")
                public int pagenum;
                @SerializedName("page-hasnext")
                public boolean pagehasnext;
                @SerializedName("page-row")
                public int pagerow;
                @SerializedName("total-page")
                public int totalpage;
                @SerializedName("total-row")
                public int totalrow;
            }

            public static class DataBean {

                public String content;
                public String commentDate;
                public String purchaseDate;
                /**
                 * Holds a single AppendComment, not a list, despite the plural name.
                 */
                public AppendComment comments;
                /**
                 * A String, so it must be parsed before it can be used as a number.
                 */
                public String startLevel;
                public String specifications;
                public String userNickname;
                public String commentId;
                public String userAvata;
                public List<CommentGalleryBean> commentGallery;



                public static class AppendComment {

                    public String commentId;
                    public String content;
                }

                public static class CommentGalleryBean {

                    public String imageUrl;
                }
            }
        }
    }
}
