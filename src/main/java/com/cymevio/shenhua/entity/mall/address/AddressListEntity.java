/*
 * Holds the data shapes for the delivery-address answer. Only AddressEntity is Parcelable, so a
 * single address can be handed to another screen. Its writeToParcel and its Parcel constructor
 * handle the same nine fields in the same order, with the two booleans packed into bytes.
 */
package com.cymevio.shenhua.entity.mall.address;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Shapes of the user's delivery addresses: the list answer (AddressOuterEntity, oper_code 1 and
 * the addresses in data.result.data) and one address (AddressEntity).
 */
public class AddressListEntity {

    public static class AddressOuterEntity {
        public int oper_code;
        public String message;
        public DataBean data;

        public static class DataBean {
            public ResultBean result;
        }

        public static class ResultBean {
            public List<AddressEntity> data;
        }
    }

    public static class AddressEntity implements Parcelable {
        public String deliveryId;
        public String receiverName;
        public String receiverPhone;
        public String province;
        public String city;
        public String area;
        /**
         * Street part of the address.
         */
        public String address;
        public boolean isDefault;
        /**
         * Set on the screen for the row the user picked; not part of the answer.
         */
        public boolean isSelected;

        public AddressEntity() {
        }

        /**
         * Reads the seven strings and then the two flags in exactly the order writeToParcel at 220
         * writes them. Reordering either side shifts every later field.
         */
        protected AddressEntity(Parcel in) {
            this.deliveryId = in.readString();
            this.receiverName = in.readString();
            this.receiverPhone = in.readString();
            this.province = in.readString();
            this.city = in.readString();
            this.area = in.readString();
            this.address = in.readString();
            // A Parcel has no boolean slot here, so each flag is one byte: 1 for true, 0 for
            // false. Any non-zero byte reads back as true.
            this.isDefault = in.readByte() != 0;
            this.isSelected = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.deliveryId);
            dest.writeString(this.receiverName);
            dest.writeString(this.receiverPhone);
            dest.writeString(this.province);
            dest.writeString(this.city);
            dest.writeString(this.area);
            dest.writeString(this.address);
            dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
            // isSelected is written too, so the row the user picked is still marked when the
            // address reaches the next screen.
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        }

        /**
         * Android calls createFromParcel to rebuild an address from a Parcel, and newArray when it
         * needs a typed array of them.
         */
        public static final Parcelable.Creator<AddressEntity> CREATOR = new Parcelable.Creator<AddressEntity>() {
            @Override
            public AddressEntity createFromParcel(Parcel source) {
                return new AddressEntity(source);
            }

            @Override
            public AddressEntity[] newArray(int size) {
                return new AddressEntity[size];
            }
        };
    }
}
