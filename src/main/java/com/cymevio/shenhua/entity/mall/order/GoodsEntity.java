/*
 * Holds one line item of an order as a Parcelable: ids, goods name, supplier address, cart image,
 * float prices, quantity, attribute text and a gift list. writeToParcel and the protected
 * constructor move the fields through a Parcel in one shared sequence, which differs from the
 * declaration order.
 */
package com.cymevio.shenhua.entity.mall.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GoodsEntity implements Parcelable {

    public int isServive;
    public int itemId;
    public int productId;
    public int commentId;
    public int goodsId;
    public String goodsName;
    public String suppliersAddress;
    public String attrValue;
    public int purchaseNumber;
    public float purchasePrice;
    public float salePrice;
    public String goodsCartImage;
    public ArrayList<GiftEntity> gifts;

    public GoodsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isServive);
        dest.writeInt(this.itemId);
        dest.writeInt(this.productId);
        dest.writeInt(this.commentId);
        dest.writeInt(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeString(this.suppliersAddress);
        // From here the write order departs from the declarations: goodsCartImage, salePrice,
        // purchasePrice, purchaseNumber, then attrValue. The constructor reads exactly this
        // sequence. Because both prices are floats, swapping only their two writes would exchange
        // the prices without any error.
        dest.writeString(this.goodsCartImage);
        dest.writeFloat(this.salePrice);
        dest.writeFloat(this.purchasePrice);
        dest.writeInt(this.purchaseNumber);
        dest.writeString(this.attrValue);
        // The gift list is written last as a typed list. The read side rebuilds it with
        // GiftEntity.CREATOR, and a null list comes back as null.
        dest.writeTypedList(this.gifts);
    }

    protected GoodsEntity(Parcel in) {
        this.isServive = in.readInt();
        this.itemId = in.readInt();
        this.productId = in.readInt();
        this.commentId = in.readInt();
        this.goodsId = in.readInt();
        this.goodsName = in.readString();
        this.suppliersAddress = in.readString();
        this.goodsCartImage = in.readString();
        this.salePrice = in.readFloat();
        this.purchasePrice = in.readFloat();
        this.purchaseNumber = in.readInt();
        this.attrValue = in.readString();
        this.gifts = in.createTypedArrayList(GiftEntity.CREATOR);
    }

    public static final Parcelable.Creator<GoodsEntity> CREATOR = new Parcelable.Creator<GoodsEntity>() {
        @Override
        public GoodsEntity createFromParcel(Parcel source) {
            return new GoodsEntity(source);
        }

        @Override
        public GoodsEntity[] newArray(int size) {
            return new GoodsEntity[size];
        }
    };
}
