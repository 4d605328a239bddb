package com.cymevio.shenhua.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the club config list, e.g. key "CurrentYear" with value "2017". Parcelable because
 * the splash screen hands the list to MainActivity as an intent extra.
 */
public class ConfigEntity implements Parcelable {
    public String key;
    public String value;

    public ConfigEntity() {
    }

    protected ConfigEntity(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    public static final Parcelable.Creator<ConfigEntity> CREATOR = new Parcelable.Creator<ConfigEntity>() {
        @Override
        public ConfigEntity createFromParcel(Parcel source) {
            return new ConfigEntity(source);
        }

        @Override
        public ConfigEntity[] newArray(int size) {
            return new ConfigEntity[size];
        }
    };
}
