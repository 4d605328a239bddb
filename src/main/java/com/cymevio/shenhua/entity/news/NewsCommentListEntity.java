package com.cymevio.shenhua.entity.news;

import java.util.List;

/**
 * A page of comments on one news item, with the item's total comment count.
 */
public class NewsCommentListEntity {
    public int oper_code;
    public String message;
    public Data data;

    public static class Data {
        public int newsCommentCount;
        public List<NewsCommentEntity> newsCommentList;
    }
}
