/*
 * Tag value object that Android can pass in a Parcel between components. writeToParcel and the
 * Parcel constructor must handle id, key, title and iconUrl in the same order, and CREATOR is how
 * the platform rebuilds instances.
 */
package com.cymevio.shenhua.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

public class TagCommonEntity implements Parcelable {
    public int id;
    public String key;
    public String title;
    public String iconUrl;

    @Override
    public int describeContents() {
        // Zero reports that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; reordering one
        // side without the other shifts every later value.
        dest.writeInt(this.id);
        dest.writeString(this.key);
        dest.writeString(this.title);
        dest.writeString(this.iconUrl);
    }

    public TagCommonEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    protected TagCommonEntity(Parcel in) {
        this.id = in.readInt();
        this.key = in.readString();
        this.title = in.readString();
        this.iconUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to unparcel the type, and typed-list calls
     * elsewhere pass it in directly.
     */
    public static final Parcelable.Creator<TagCommonEntity> CREATOR = new Parcelable.Creator<TagCommonEntity>() {
        @Override
        public TagCommonEntity createFromParcel(Parcel source) {
            return new TagCommonEntity(source);
        }

        @Override
        public TagCommonEntity[] newArray(int size) {
            return new TagCommonEntity[size];
        }
    };
}
