/*
 * Holds one page of news items and its paging values, most of them strings, though next is an int
 * and hasNext a boolean.
 */
package com.cymevio.shenhua.entity.news;

import java.util.List;

/**
 * 分页
 *
 */

public class NewsList {
    public List<News> list;
    public String needPage;
    public String pageNo;
    public String pageSize;
    public String totalPageNumber;
    public String totalItemNumber;
    public String prev;
    public String hasPrev;
    public int next;
    public boolean hasNext;

}
