/*
 * Holds the data shapes for the order-list answer. Only OrderEntity is Parcelable, so one order
 * with its goods lines can be passed to another screen. The order's Parcel constructor reads six
 * ints, four strings and the item list in the exact order writeToParcel writes them, and the items
 * are carried as a typed list of GoodsEntity.
 */
package com.cymevio.shenhua.entity.mall.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shapes of the user's order list: the answer (OrderListOuterEntity, oper_code 1, the orders in
 * data.result.data and page_hasnext for paging) and one order (OrderEntity).
 */
public class OrderListEntity {

    public static class OrderListOuterEntity {
        public int oper_code;
        public String message;
        public DataBean data;

        public static class DataBean {
            public ResultBean result;
        }

        public static class ResultBean {
            public List<OrderEntity> data;
            public PageBean page;
        }

        public static class PageBean {
            public boolean page_hasnext;
        }
    }

    /**
     * One order. Prices are in fen.
     */
    public static class OrderEntity implements Parcelable {
        public String orderId;
        public int orderStatus;
        /**
         * An int in fen: 25800 is 258.00, and the largest value the field can hold is about 21.47
         * million yuan.
         */
        public int orderPrice;
        public int shippingfee;
        public int itemCount;
        /**
         * 1 once the order has been reviewed.
         */
        public int review;
        public String deliveryId;
        public String receiverName;
        public String receiverPhone;
        public String address;
        public ArrayList<GoodsEntity> items;

        public OrderEntity() {
        }

        /**
         * Mirrors writeToParcel at 406 field by field: orderId, five ints, four strings, then
         * items. A change on one side alone misaligns every field after it.
         */
        protected OrderEntity(Parcel in) {
            this.orderId = in.readString();
            this.orderStatus = in.readInt();
            this.orderPrice = in.readInt();
            this.shippingfee = in.readInt();
            this.itemCount = in.readInt();
            this.review = in.readInt();
            this.deliveryId = in.readString();
            this.receiverName = in.readString();
            this.receiverPhone = in.readString();
            this.address = in.readString();
            // The items are rebuilt through GoodsEntity.CREATOR from the list written by
            // writeTypedList. A null list is written as a marker and read back as null, not as an
            // empty list.
            this.items = in.createTypedArrayList(GoodsEntity.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderId);
            dest.writeInt(this.orderStatus);
            dest.writeInt(this.orderPrice);
            dest.writeInt(this.shippingfee);
            dest.writeInt(this.itemCount);
            dest.writeInt(this.review);
            dest.writeString(this.deliveryId);
            dest.writeString(this.receiverName);
            dest.writeString(this.receiverPhone);
            dest.writeString(this.address);
            dest.writeTypedList(this.items);
        }

        /**
         * Used by Android to rebuild an order from a Parcel, and by newArray for typed arrays.
         */
        public static final Parcelable.Creator<OrderEntity> CREATOR = new Parcelable.Creator<OrderEntity>() {
            @Override
            public OrderEntity createFromParcel(Parcel source) {
                return new OrderEntity(source);
            }

            @Override
            public OrderEntity[] newArray(int size) {
                return new OrderEntity[size];
            }
        };
    }
}
