/*
 * Holds the request body for an after-sales service as a Parcelable: order id, product, goods and
 * item ids, quantity, description, a gallery of strings and a delivery id. The write side and the
 * read side of the Parcel both follow the declaration order.
 */
package com.cymevio.shenhua.entity.mall.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PostAfterSellServiceBodyEntity implements Parcelable {
    public String orderId;
    public int productId;
    public int goodsId;
    public int goodsNumber;
    public String description;
    public int itemId;
    public ArrayList<String> gallery;
    public String deliveryId;

    public PostAfterSellServiceBodyEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeInt(this.productId);
        dest.writeInt(this.goodsId);
        dest.writeInt(this.goodsNumber);
        dest.writeString(this.description);
        dest.writeInt(this.itemId);
        // writeStringList stores the count and then each string, and createStringArrayList
        // rebuilds an ArrayList from them. A null gallery is written as -1 and read back as null.
        dest.writeStringList(this.gallery);
        dest.writeString(this.deliveryId);
    }

    protected PostAfterSellServiceBodyEntity(Parcel in) {
        this.orderId = in.readString();
        this.productId = in.readInt();
        this.goodsId = in.readInt();
        this.goodsNumber = in.readInt();
        this.description = in.readString();
        this.itemId = in.readInt();
        this.gallery = in.createStringArrayList();
        // deliveryId is read last, after the gallery, to match writeToParcel. Any new field must
        // be added at the same position on both sides.
        this.deliveryId = in.readString();
    }

    public static final Parcelable.Creator<PostAfterSellServiceBodyEntity> CREATOR = new Parcelable.Creator<PostAfterSellServiceBodyEntity>() {
        @Override
        public PostAfterSellServiceBodyEntity createFromParcel(Parcel source) {
            return new PostAfterSellServiceBodyEntity(source);
        }

        @Override
        public PostAfterSellServiceBodyEntity[] newArray(int size) {
            return new PostAfterSellServiceBodyEntity[size];
        }
    };
}
