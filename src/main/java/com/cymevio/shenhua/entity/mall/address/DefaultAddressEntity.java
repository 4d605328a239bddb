/*
 * Holds an operation code and a list of addresses, and makes them Parcelable. The list is written
 * as a typed list and read back through AddressListEntity.AddressEntity's CREATOR.
 */
package com.cymevio.shenhua.entity.mall.address;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DefaultAddressEntity implements Parcelable{

    public int oper_code;
    public ArrayList<AddressListEntity.AddressEntity> data;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.oper_code);
        // writeTypedList writes each element's fields without its class name, so the reading side
        // must name the same element type.
        dest.writeTypedList(this.data);
    }

    public DefaultAddressEntity() {
    }

    protected DefaultAddressEntity(Parcel in) {
        this.oper_code = in.readInt();
        // Returns null if a null list was written; otherwise it returns a new ArrayList whose
        // elements are rebuilt one by one through CREATOR.
        this.data = in.createTypedArrayList(AddressListEntity.AddressEntity.CREATOR);
    }

    public static final Parcelable.Creator<DefaultAddressEntity> CREATOR = new Parcelable.Creator<DefaultAddressEntity>() {
        @Override
        public DefaultAddressEntity createFromParcel(Parcel source) {
            return new DefaultAddressEntity(source);
        }

        @Override
        public DefaultAddressEntity[] newArray(int size) {
            return new DefaultAddressEntity[size];
        }
    };
}
