package com.bilibili.boxing.model.entity.impl;

import android.media.ExifInterface;
import android.os.Parcel;
import android.text.TextUtils;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.ImageCompressor;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the Boxing picker library (com.bilibili:boxing 0.8, not served by any registry): a
 * picked image, and the smaller copy compress() makes of it for upload.
 */
public class ImageMedia extends BaseMedia {

    private static final String[] PRIVATE_EXIF_TAGS = {
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_DATETIME};

    private String compressPath;

    public ImageMedia(String id, String path) {
        super(id, path);
    }

    private ImageMedia(Builder builder) {
        super(builder.id, builder.path);
        this.size = builder.size;
    }

    protected ImageMedia(Parcel in) {
        super(in);
        compressPath = in.readString();
    }

    /**
     * The image shown in a grid cell: the file itself, as no thumbnails are kept.
     */
    public String getThumbnailPath() {
        return path;
    }

    /**
     * The copy made by compress(); empty until one is made.
     */
    public String getCompressPath() {
        return compressPath == null ? "" : compressPath;
    }

    /**
     * Writes a JPEG copy of the image of at most maxSize kilobytes with the compressor and keeps
     * its path; false when the image cannot be read or written.
     */
    public boolean compress(ImageCompressor compressor, long maxSize) {
        if (compressor == null || TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File compressed = compressor.compress(new File(path), maxSize);
            compressPath = compressed.getAbsolutePath();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Clears the location, camera and time tags of the compressed copy.
     */
    public void removeExif() {
        if (TextUtils.isEmpty(compressPath)) {
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(compressPath);
            for (String tag : PRIVATE_EXIF_TAGS) {
                exif.setAttribute(tag, null);
            }
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(compressPath);
    }

    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel source) {
            return new ImageMedia(source);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };

    public static class Builder {
        private final String id;
        private final String path;
        private String size;

        public Builder(String id, String path) {
            this.id = id;
            this.path = path;
        }

        public Builder setSize(String size) {
            this.size = size;
            return this;
        }

        public ImageMedia build() {
            return new ImageMedia(this);
        }
    }
}
