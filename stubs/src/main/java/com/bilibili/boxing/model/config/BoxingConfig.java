package com.bilibili.boxing.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Boxing picker library (com.bilibili:boxing 0.8, not served by any registry):
 * what the picker lets the user pick (one image, several images or a video), how many at most, and
 * whether a picked image is cropped.
 */
public class BoxingConfig implements Parcelable {

    public static final int DEFAULT_SELECTED_COUNT = 9;

    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }

    private final Mode mode;
    private BoxingCropOption cropOption;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }

    public boolean isNeedCrop() {
        return cropOption != null;
    }

    public int getMaxCount() {
        return mode == Mode.MULTI_IMG ? DEFAULT_SELECTED_COUNT : 1;
    }

    /**
     * The icon drawn beside a video's duration: none (0), as no caller sets one.
     */
    public int getVideoDurationRes() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode.ordinal());
        dest.writeParcelable(cropOption, flags);
    }

    protected BoxingConfig(Parcel in) {
        mode = Mode.values()[in.readInt()];
        cropOption = in.readParcelable(BoxingCropOption.class.getClassLoader());
    }

    public static final Creator<BoxingConfig> CREATOR = new Creator<BoxingConfig>() {
        @Override
        public BoxingConfig createFromParcel(Parcel source) {
            return new BoxingConfig(source);
        }

        @Override
        public BoxingConfig[] newArray(int size) {
            return new BoxingConfig[size];
        }
    };
}
