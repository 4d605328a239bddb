package com.cymevio.shenhua.entity;

/**
 * A thumbnail file cut from a video at startMs.
 */
public class VideoThumbEntity {
    public String thumbpath;
    public long startMs;

    public VideoThumbEntity(String thumbpath, long startMs) {
        this.thumbpath = thumbpath;
        this.startMs = startMs;
    }
}
