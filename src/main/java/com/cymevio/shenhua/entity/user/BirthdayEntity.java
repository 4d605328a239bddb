/*
 * Gson-mapped list of special-day records, each with an image, link, explanation and numeric
 * timestamps.
 */
package com.cymevio.shenhua.entity.user;

import java.util.List;

public class BirthdayEntity {

    public String message;
    public boolean success;
    public int errCode;
    public List<TagBean> tag;

    public static class TagBean {

        public Object css;
        /**
         * create_at, special_day and update_at are longs, suited to epoch-style numeric times.
         */
        public long create_at;
        public String explain;
        public int id;
        public String image_url;
        public int is_delete;
        public long special_day;
        public long update_at;
        public String url;
        public int year;
    }
}
