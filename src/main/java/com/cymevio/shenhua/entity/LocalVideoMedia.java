/*
 * Adds three metadata strings to the picker's video item and carries them through a Parcel after
 * the fields the VideoMedia superclass handles.
 */
package com.cymevio.shenhua.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bilibili.boxing.model.entity.impl.VideoMedia;

/**
 * A picked local video with the metadata read from the file: duration in milliseconds and the
 * frame size, all as the strings MediaMetadataRetriever gives.
 */
public class LocalVideoMedia extends VideoMedia {
    /**
     * Null until a setter runs; writeString and readString carry null through unchanged.
     */
    public String duration;
    public String videoWidth;
    public String videoHeight;

    public LocalVideoMedia(VideoMedia.Builder builder) {
        super(builder);
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setVideoWidth(String videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(String videoHeight) {
        this.videoHeight = videoHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first because the Parcel constructor calls super(in) before reading
        // the three strings. Both sides must list the fields in the same order, or every later
        // read shifts.
        super.writeToParcel(dest, flags);
        dest.writeString(this.duration);
        dest.writeString(this.videoWidth);
        dest.writeString(this.videoHeight);
    }

    protected LocalVideoMedia(Parcel in) {
        super(in);
        this.duration = in.readString();
        this.videoWidth = in.readString();
        this.videoHeight = in.readString();
    }

    /**
     * Has its own CREATOR so that createFromParcel builds a LocalVideoMedia and reads the extra
     * strings, rather than stopping at the superclass fields.
     */
    public static final Parcelable.Creator<LocalVideoMedia> CREATOR = new Parcelable.Creator<LocalVideoMedia>() {
        @Override
        public LocalVideoMedia createFromParcel(Parcel source) {
            return new LocalVideoMedia(source);
        }

        @Override
        public LocalVideoMedia[] newArray(int size) {
            return new LocalVideoMedia[size];
        }
    };
}
