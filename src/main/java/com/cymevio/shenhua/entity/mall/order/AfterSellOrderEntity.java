/*
 * Holds a summary row of one after-sales record as a Parcelable. AfterSellOrderListEntity wraps a
 * list of these rows with oper_code and message. The wrapper writes the rows with writeTypedList
 * and rebuilds them through the row's CREATOR, so both classes must keep their write and read
 * sequences aligned.
 */
package com.cymevio.shenhua.entity.mall.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AfterSellOrderEntity implements Parcelable {

    public int postsalesId;
    public String goodsName;
    public int goodsNumber;
    public String goodsAttr;
    public String goodsImage;
    public String postsalesType;
    public int status;

    public AfterSellOrderEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // goodsAttr is written before goodsName, and status before postsalesType, which is not the
        // declaration order. The constructor follows this same order, so any new field must be
        // added at the same position on both sides.
        dest.writeInt(this.postsalesId);
        dest.writeString(this.goodsAttr);
        dest.writeString(this.goodsName);
        dest.writeInt(this.goodsNumber);
        dest.writeString(this.goodsImage);
        dest.writeInt(this.status);
        dest.writeString(this.postsalesType);
    }

    protected AfterSellOrderEntity(Parcel in) {
        this.postsalesId = in.readInt();
        this.goodsAttr = in.readString();
        this.goodsName = in.readString();
        this.goodsNumber = in.readInt();
        this.goodsImage = in.readString();
        this.status = in.readInt();
        this.postsalesType = in.readString();
    }

    public static final Parcelable.Creator<AfterSellOrderEntity> CREATOR = new Parcelable.Creator<AfterSellOrderEntity>() {
        @Override
        public AfterSellOrderEntity createFromParcel(Parcel source) {
            return new AfterSellOrderEntity(source);
        }

        @Override
        public AfterSellOrderEntity[] newArray(int size) {
            return new AfterSellOrderEntity[size];
        }
    };

    public static class AfterSellOrderListEntity implements Parcelable {
        public int oper_code;
        public ArrayList<AfterSellOrderEntity> data;
        public String message;

        public AfterSellOrderListEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.oper_code);
            // writeTypedList writes the size and then each row, without class names, so the read
            // side needs AfterSellOrderEntity.CREATOR to rebuild them. A null list is written as
            // -1 and comes back as null; an empty list comes back empty.
            dest.writeTypedList(this.data);
            dest.writeString(this.message);
        }

        protected AfterSellOrderListEntity(Parcel in) {
            this.oper_code = in.readInt();
            // This read must stay between oper_code and message to match writeToParcel.
            this.data = in.createTypedArrayList(AfterSellOrderEntity.CREATOR);
            this.message = in.readString();
        }

        public static final Parcelable.Creator<AfterSellOrderListEntity> CREATOR = new Parcelable.Creator<AfterSellOrderListEntity>() {
            @Override
            public AfterSellOrderListEntity createFromParcel(Parcel source) {
                return new AfterSellOrderListEntity(source);
            }

            @Override
            public AfterSellOrderListEntity[] newArray(int size) {
                return new AfterSellOrderListEntity[size];
            }
        };
    }
}
