package com.bilibili.boxing.model.config;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Boxing picker library (com.bilibili:boxing 0.8, not served by any registry): how
 * a picked image is cropped and where the result is written. A size of 0 leaves it unbounded.
 */
public class BoxingCropOption implements Parcelable {

    private final Uri destination;
    private int maxWidth;
    private int maxHeight;

    public BoxingCropOption(Uri destination) {
        this.destination = destination;
    }

    public BoxingCropOption withMaxResultSize(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
        return this;
    }

    /**
     * No caller fixes a ratio, so it is always free (0).
     */
    public float getAspectRatioX() {
        return 0f;
    }

    public float getAspectRatioY() {
        return 0f;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public Uri getDestination() {
        return destination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(destination, flags);
        dest.writeInt(maxWidth);
        dest.writeInt(maxHeight);
    }

    protected BoxingCropOption(Parcel in) {
        destination = in.readParcelable(Uri.class.getClassLoader());
        maxWidth = in.readInt();
        maxHeight = in.readInt();
    }

    public static final Creator<BoxingCropOption> CREATOR = new Creator<BoxingCropOption>() {
        @Override
        public BoxingCropOption createFromParcel(Parcel source) {
            return new BoxingCropOption(source);
        }

        @Override
        public BoxingCropOption[] newArray(int size) {
            return new BoxingCropOption[size];
        }
    };
}
