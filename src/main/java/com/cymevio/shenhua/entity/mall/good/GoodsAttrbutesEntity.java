/*
 * Wraps an int attrId and a string attrValue as a Parcelable, so one attribute choice can be
 * passed between Android components.
 */
package com.cymevio.shenhua.entity.mall.good;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsAttrbutesEntity implements Parcelable {
    public int attrId;
    public String attrValue;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes attrId and then attrValue, and the Parcel constructor must read them in the same
        // order, because a Parcel stores no field names.
        dest.writeInt(this.attrId);
        dest.writeString(this.attrValue);
    }

    public GoodsAttrbutesEntity() {
    }

    protected GoodsAttrbutesEntity(Parcel in) {
        this.attrId = in.readInt();
        this.attrValue = in.readString();
    }

    /**
     * Android rebuilds instances through this public static CREATOR field, and newArray lets it
     * create typed arrays of this class.
     */
    public static final Parcelable.Creator<GoodsAttrbutesEntity> CREATOR = new Parcelable.Creator<GoodsAttrbutesEntity>() {
        @Override
        public GoodsAttrbutesEntity createFromParcel(Parcel source) {
            return new GoodsAttrbutesEntity(source);
        }

        @Override
        public GoodsAttrbutesEntity[] newArray(int size) {
            return new GoodsAttrbutesEntity[size];
        }
    };
}
