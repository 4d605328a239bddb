package com.bilibili.boxing.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Boxing picker library (com.bilibili:boxing 0.8, not served by any registry): a
 * picked file, by id, path and size in bytes (kept as text, as the media store gives it).
 */
public abstract class BaseMedia implements Parcelable {

    protected String id;
    protected String path;
    protected String size;

    public BaseMedia(String id, String path) {
        this.id = id;
        this.path = path;
    }

    protected BaseMedia(Parcel in) {
        id = in.readString();
        path = in.readString();
        size = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /**
     * The size in bytes; 0 when it is unknown or not a number.
     */
    public long getSize() {
        try {
            return size == null ? 0 : Long.parseLong(size.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeString(size);
    }
}
