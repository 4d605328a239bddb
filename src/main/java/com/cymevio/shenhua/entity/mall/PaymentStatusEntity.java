/*
 * Wraps a PaymentStatus in a BaseEntityNew and makes the pair Parcelable. BaseEntityNew writes and
 * reads its own fields first, and the data object follows as a nested Parcelable.
 */
package com.cymevio.shenhua.entity.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymevio.shenhua.entity.BaseEntityNew;

public class PaymentStatusEntity extends BaseEntityNew {

    public PaymentStatus data;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public PaymentStatusEntity() {
    }

    protected PaymentStatusEntity(Parcel in) {
        super(in);
        // Passes PaymentStatus's class loader so the nested object's class can be resolved. A null
        // data written by writeParcelable reads back as null.
        this.data = in.readParcelable(PaymentStatus.class.getClassLoader());
    }

    public static final Parcelable.Creator<PaymentStatusEntity> CREATOR = new Parcelable.Creator<PaymentStatusEntity>() {
        @Override
        public PaymentStatusEntity createFromParcel(Parcel source) {
            return new PaymentStatusEntity(source);
        }

        @Override
        public PaymentStatusEntity[] newArray(int size) {
            return new PaymentStatusEntity[size];
        }
    };
}
