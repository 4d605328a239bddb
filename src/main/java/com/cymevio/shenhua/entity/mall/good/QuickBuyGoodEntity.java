/*
 * Carries one product choice as a Parcelable, so it can be passed between Android components in
 * one piece: ids, attribute text, quantity, prices, image, name, description and gifts.
 * writeToParcel flattens the scalar fields in a fixed sequence and then the gift list. The
 * protected Parcel constructor reads them back in that same sequence. The nested GiftsBean follows
 * the same pattern and supplies the CREATOR that the outer class uses to rebuild the list.
 */
package com.cymevio.shenhua.entity.mall.good;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuickBuyGoodEntity implements Parcelable {
    public long goodsID;
    public String goodsAttr;
    public String goodsAttrId;
    public long productId;
    public long purchaseNumber;
    public long purchasePrice;
    public long salePrice;
    public String goodImage;
    public String goodName;
    public String goodDesc;
    public List<GiftsBean> gifts;

    public QuickBuyGoodEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is written in declaration order. The constructor below must read in exactly
        // this order and with the same types, long or String, or values shift into the wrong
        // fields.
        dest.writeLong(this.goodsID);
        dest.writeString(this.goodsAttr);
        dest.writeString(this.goodsAttrId);
        dest.writeLong(this.productId);
        dest.writeLong(this.purchaseNumber);
        dest.writeLong(this.purchasePrice);
        dest.writeLong(this.salePrice);
        dest.writeString(this.goodImage);
        dest.writeString(this.goodName);
        dest.writeString(this.goodDesc);
        // writeTypedList records the list size, or -1 for a null list, in which case
        // createTypedArrayList returns null. A null gifts list therefore comes back as null, not
        // as an empty list.
        dest.writeTypedList(this.gifts);
    }

    protected QuickBuyGoodEntity(Parcel in) {
        this.goodsID = in.readLong();
        this.goodsAttr = in.readString();
        this.goodsAttrId = in.readString();
        this.productId = in.readLong();
        this.purchaseNumber = in.readLong();
        this.purchasePrice = in.readLong();
        this.salePrice = in.readLong();
        this.goodImage = in.readString();
        this.goodName = in.readString();
        this.goodDesc = in.readString();
        this.gifts = in.createTypedArrayList(GiftsBean.CREATOR);
    }

    public static final Parcelable.Creator<QuickBuyGoodEntity> CREATOR = new Parcelable.Creator<QuickBuyGoodEntity>() {
        @Override
        public QuickBuyGoodEntity createFromParcel(Parcel source) {
            return new QuickBuyGoodEntity(source);
        }

        @Override
        public QuickBuyGoodEntity[] newArray(int size) {
            return new QuickBuyGoodEntity[size];
        }
    };

    public static class GiftsBean implements Parcelable {

        public String giftNumber;
        public String giftName;
        public String giftId;
        public String giftImage;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // GiftsBean writes giftId, giftImage, giftName and then giftNumber, which is not its
            // declaration order. What matters is that the read side below uses this same write
            // order.
            dest.writeString(this.giftId);
            dest.writeString(this.giftImage);
            dest.writeString(this.giftName);
            dest.writeString(this.giftNumber);
        }

        public GiftsBean() {
        }

        protected GiftsBean(Parcel in) {
            this.giftId = in.readString();
            this.giftImage = in.readString();
            this.giftName = in.readString();
            this.giftNumber = in.readString();
        }

        public static final Parcelable.Creator<GiftsBean> CREATOR = new Parcelable.Creator<GiftsBean>() {
            @Override
            public GiftsBean createFromParcel(Parcel source) {
                return new GiftsBean(source);
            }

            @Override
            public GiftsBean[] newArray(int size) {
                return new GiftsBean[size];
            }
        };
    }
}
