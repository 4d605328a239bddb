/*
 * Holds the detail of one after-sales record as a Parcelable: ids, goods name, image, attributes
 * and quantity, type and status, supplier address, delivery name and number, and a nested delivery
 * address entity. ServiceDetailEntityOuter wraps one such record with oper_code and message. It
 * parcels the record by passing it to writeParcelable, which calls the record's own writeToParcel.
 * Both classes keep their write order and read order identical, and that order alone ties the
 * bytes to the fields.
 */
package com.cymevio.shenhua.entity.mall.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymevio.shenhua.entity.mall.address.AddressListEntity;

public class AfterSellOrderDetailEntity implements Parcelable {

    public int postsalesId;
    public int goodsId;
    public String goodsAttrs;
    public String goodsName;
    public String goodsImage;
    public int goodsNumber;
    public String postsalesType;
    public String createTime;
    public int status;
    public String suppliersAddress;
    public String deliveryName;
    public String deliveryNo;
    public AddressListEntity.AddressEntity deliveryInfo;

    public AfterSellOrderDetailEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order: goodsAttrs and postsalesType come
        // after deliveryNo, and status comes after them. The constructor reads in this same order,
        // so reordering only one side assigns the strings to the wrong fields.
        dest.writeInt(this.postsalesId);
        dest.writeInt(this.goodsId);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsImage);
        dest.writeInt(this.goodsNumber);
        dest.writeString(this.createTime);
        dest.writeString(this.suppliersAddress);
        dest.writeString(this.deliveryName);
        dest.writeString(this.deliveryNo);
        dest.writeString(this.goodsAttrs);
        dest.writeString(this.postsalesType);
        dest.writeInt(this.status);
        // writeParcelable stores the object's class name before its contents, and writes a null
        // marker when deliveryInfo is null. Its position in the sequence must match the
        // readParcelable call in the constructor.
        dest.writeParcelable(this.deliveryInfo, flags);
    }

    protected AfterSellOrderDetailEntity(Parcel in) {
        this.postsalesId = in.readInt();
        this.goodsId = in.readInt();
        this.goodsName = in.readString();
        this.goodsImage = in.readString();
        this.goodsNumber = in.readInt();
        this.createTime = in.readString();
        this.suppliersAddress = in.readString();
        this.deliveryName = in.readString();
        this.deliveryNo = in.readString();
        this.goodsAttrs = in.readString();
        this.postsalesType = in.readString();
        this.status = in.readInt();
        // The class loader of AddressListEntity.AddressEntity resolves the class name that
        // writeParcelable wrote. A null that was written reads back as null.
        this.deliveryInfo = in.readParcelable(AddressListEntity.AddressEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<AfterSellOrderDetailEntity> CREATOR = new Parcelable.Creator<AfterSellOrderDetailEntity>() {
        @Override
        public AfterSellOrderDetailEntity createFromParcel(Parcel source) {
            return new AfterSellOrderDetailEntity(source);
        }

        @Override
        public AfterSellOrderDetailEntity[] newArray(int size) {
            return new AfterSellOrderDetailEntity[size];
        }
    };

    public static class ServiceDetailEntityOuter implements Parcelable {
        public AfterSellOrderDetailEntity data;
        public int oper_code;
        public String message;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable calls the inner record's own writeToParcel. A null data is written
            // as a null marker and reads back as null.
            dest.writeParcelable(this.data, flags);
            dest.writeInt(this.oper_code);
            dest.writeString(this.message);
        }

        public ServiceDetailEntityOuter() {
        }

        protected ServiceDetailEntityOuter(Parcel in) {
            this.data = in.readParcelable(AfterSellOrderDetailEntity.class.getClassLoader());
            this.oper_code = in.readInt();
            this.message = in.readString();
        }

        public static final Parcelable.Creator<ServiceDetailEntityOuter> CREATOR = new Parcelable.Creator<ServiceDetailEntityOuter>() {
            @Override
            public ServiceDetailEntityOuter createFromParcel(Parcel source) {
                return new ServiceDetailEntityOuter(source);
            }

            @Override
            public ServiceDetailEntityOuter[] newArray(int size) {
                return new ServiceDetailEntityOuter[size];
            }
        };
    }
}
