/*
 * Keeps the length, date taken and MIME type as the text they were given, and parcels them after
 * the BaseMedia fields in the order the Parcel constructor reads them back. getDuration and
 * getSizeByUnit turn that text into display strings, and getDuration drops any part of a second: a
 * duration of "59999" ms becomes 59 seconds, shown as "00:59".
 */
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.Locale;

/**
 * Stand-in for the Boxing picker library (com.bilibili:boxing 0.8, not served by any registry): a
 * picked video, with its length in milliseconds, date taken and MIME type.
 */
public class VideoMedia extends BaseMedia {

    private String duration;
    private String dateTaken;
    private String mimeType;

    public VideoMedia(Builder builder) {
        super(builder.id, builder.path);
        this.size = builder.size;
        this.duration = builder.duration;
        this.dateTaken = builder.dateTaken;
        this.mimeType = builder.mimeType;
    }

    protected VideoMedia(Parcel in) {
        super(in);
        duration = in.readString();
        dateTaken = in.readString();
        mimeType = in.readString();
    }

    /**
     * The length as shown under a cell, e.g. "01:05", or "1:02:03" from an hour on; "00:00" when it
     * is unknown.
     */
    public String getDuration() {
        long seconds;
        try {
            seconds = duration == null ? 0 : Long.parseLong(duration.trim()) / 1000;
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The size in kilobytes or, from a megabyte on, in megabytes, e.g. "512.0K" or "3.4M".
     */
    public String getSizeByUnit() {
        double size = getSize();
        if (size >= 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", size / (1024 * 1024));
        }
        return String.format(Locale.US, "%.1fK", size / 1024);
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(duration);
        dest.writeString(dateTaken);
        dest.writeString(mimeType);
    }

    public static final Creator<VideoMedia> CREATOR = new Creator<VideoMedia>() {
        @Override
        public VideoMedia createFromParcel(Parcel source) {
            return new VideoMedia(source);
        }

        @Override
        public VideoMedia[] newArray(int size) {
            return new VideoMedia[size];
        }
    };

    public static class Builder {
        private final String id;
        private final String path;
        private String size;
        private String duration;
        private String dateTaken;
        private String mimeType;

        public Builder(String id, String path) {
            this.id = id;
            this.path = path;
        }

        public Builder setSize(String size) {
            this.size = size;
            return this;
        }

        public Builder setDuration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder setDateTaken(String dateTaken) {
            this.dateTaken = dateTaken;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public VideoMedia build() {
            return new VideoMedia(this);
        }
    }
}
