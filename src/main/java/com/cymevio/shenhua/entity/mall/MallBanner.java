/*
 * Holds an operation code and a list of mall banner entries. Each entry carries its image, title,
 * link and link type, an enabled flag, an int start and end time, and a click count.
 */
package com.cymevio.shenhua.entity.mall;

import java.util.List;

public class MallBanner {

    public int oper_code;
    public List<DataBean> data;

    public static class DataBean {

        public int enabled;
        public int startTime;
        public int linkType;
        public int clickCount;
        public int endTime;
        public int adId;
        public String imgUrl;
        public String title;
        public String linkUrl;
        public Object intro;
        public String shopCode;
    }
}
