/*
 * Lets one gift line travel between components as a Parcelable. writeToParcel writes the name,
 * then the count, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.cymevio.shenhua.entity.mall.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A gift that comes with an ordered item.
 */
public class GiftEntity implements Parcelable {
    public String giftName;
    public int giftNumber;

    public GiftEntity() {
    }

    protected GiftEntity(Parcel in) {
        this.giftName = in.readString();
        this.giftNumber = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.giftName);
        dest.writeInt(this.giftNumber);
    }

    /**
     * GoodsBean in the cart rebuilds its gift list through this CREATOR, so it has to stay public
     * and static.
     */
    public static final Parcelable.Creator<GiftEntity> CREATOR = new Parcelable.Creator<GiftEntity>() {
        @Override
        public GiftEntity createFromParcel(Parcel source) {
            return new GiftEntity(source);
        }

        @Override
        public GiftEntity[] newArray(int size) {
            return new GiftEntity[size];
        }
    };
}
