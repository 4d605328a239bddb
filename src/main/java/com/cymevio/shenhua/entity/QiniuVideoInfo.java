package com.cymevio.shenhua.entity;

import java.util.List;

/**
 * Answer of the CDN's "?avinfo" query: one entry per stream of the video file.
 */
public class QiniuVideoInfo {
    public List<StreamsBean> streams;

    public static class StreamsBean {
        /**
         * "video" or "audio".
         */
        public String codec_type;
        public int width;
        public int height;
    }
}
