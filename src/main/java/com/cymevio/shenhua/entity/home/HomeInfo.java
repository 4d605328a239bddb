/*
 * Groups the pieces of home data into one object: a top picture, marquee text, a news list and
 * rolling images.
 */
package com.cymevio.shenhua.entity.home;

import com.cymevio.shenhua.entity.news.NewsList;

import java.util.List;

public class HomeInfo {

    public TopPicture topPicture;
    public String marquee;
    public NewsList news;
    public List<RollImage> rollimage;
}
