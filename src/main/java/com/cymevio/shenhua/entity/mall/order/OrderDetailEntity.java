/*
 * Holds the detail of one order as a Parcelable: item count, time strings, order id, int price,
 * status and shipping fee, review and sub-order ids, a list of GoodsEntity items, a delivery
 * address and invoice info. OrderDetailEntityOuter wraps one detail with oper_code and message.
 * Each class writes and reads its Parcel in one fixed sequence and leaves nested objects to their
 * own Parcelable code. GoodsEntity, InvoinceEntity and the address entity therefore each keep
 * their own field order.
 */
package com.cymevio.shenhua.entity.mall.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymevio.shenhua.entity.mall.address.AddressListEntity;

import java.util.ArrayList;

public class OrderDetailEntity implements Parcelable {

    public int itemCount;
    public String orderCreateTime;
    public String expireTime;
    public String currentTime;
    public String orderId;
    public int orderPrice;
    public int orderStatus;
    public int shippingfee;
    public int review;
    public int subOrderId;
    public InvoinceEntity invoiceInfo;
    public AddressListEntity.AddressEntity deliveryInfo;
    public ArrayList<GoodsEntity> items;

    public OrderDetailEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The scalar fields go first in declaration order, then items, deliveryInfo and
        // invoiceInfo, which reverses the declaration order of those three nested fields. The
        // constructor reads this same sequence.
        dest.writeInt(this.itemCount);
        dest.writeString(this.orderCreateTime);
        dest.writeString(this.expireTime);
        dest.writeString(this.currentTime);
        dest.writeString(this.orderId);
        dest.writeInt(this.orderPrice);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.shippingfee);
        dest.writeInt(this.review);
        dest.writeInt(this.subOrderId);
        // items is written as a typed list without class names and rebuilt with
        // GoodsEntity.CREATOR. deliveryInfo and invoiceInfo carry their class names through
        // writeParcelable, and either may be null.
        dest.writeTypedList(this.items);
        dest.writeParcelable(this.deliveryInfo, flags);
        dest.writeParcelable(this.invoiceInfo, flags);
    }

    protected OrderDetailEntity(Parcel in) {
        this.itemCount = in.readInt();
        this.orderCreateTime = in.readString();
        this.expireTime = in.readString();
        this.currentTime = in.readString();
        this.orderId = in.readString();
        this.orderPrice = in.readInt();
        this.orderStatus = in.readInt();
        this.shippingfee = in.readInt();
        this.review = in.readInt();
        this.subOrderId = in.readInt();
        this.items = in.createTypedArrayList(GoodsEntity.CREATOR);
        // Each readParcelable gets the class loader of the type it expects, to resolve the class
        // name written earlier. Swapping these two reads would hand each field the other's object.
        this.deliveryInfo = in.readParcelable(AddressListEntity.AddressEntity.class.getClassLoader());
        this.invoiceInfo = in.readParcelable(InvoinceEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderDetailEntity> CREATOR = new Parcelable.Creator<OrderDetailEntity>() {
        @Override
        public OrderDetailEntity createFromParcel(Parcel source) {
            return new OrderDetailEntity(source);
        }

        @Override
        public OrderDetailEntity[] newArray(int size) {
            return new OrderDetailEntity[size];
        }
    };

    public static class OrderDetailEntityOuter implements Parcelable {
        public OrderDetailEntity data;
        public int oper_code;
        public String message;

        public OrderDetailEntityOuter() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The inner detail goes through writeParcelable, so its class name comes before its
            // fields, and a null data reads back as null.
            dest.writeParcelable(this.data, flags);
            dest.writeInt(this.oper_code);
            dest.writeString(this.message);
        }

        protected OrderDetailEntityOuter(Parcel in) {
            this.data = in.readParcelable(OrderDetailEntity.class.getClassLoader());
            this.oper_code = in.readInt();
            this.message = in.readString();
        }

        public static final Parcelable.Creator<OrderDetailEntityOuter> CREATOR = new Parcelable.Creator<OrderDetailEntityOuter>() {
            @Override
            public OrderDetailEntityOuter createFromParcel(Parcel source) {
                return new OrderDetailEntityOuter(source);
            }

            @Override
            public OrderDetailEntityOuter[] newArray(int size) {
                return new OrderDetailEntityOuter[size];
            }
        };
    }
}
