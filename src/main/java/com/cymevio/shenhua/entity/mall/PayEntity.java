/*
 * Carries the answer of a pay request between Android components as a Parcelable. writeToParcel
 * writes oper_code, message and pay in that order, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order, so a field added on one side must go in the same
 * place on the other.
 */
package com.cymevio.shenhua.entity.mall;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of a pay request: oper_code 1 with the payment parameters in pay.
 */
public class PayEntity implements Parcelable {
    public int oper_code;
    public String message;
    public Pay pay;

    public PayEntity() {
    }

    protected PayEntity(Parcel in) {
        this.oper_code = in.readInt();
        this.message = in.readString();
        this.pay = in.readParcelable(Pay.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.oper_code);
        dest.writeString(this.message);
        // writeParcelable stores pay's class name ahead of its fields. That is why the constructor
        // passes Pay's class loader when it reads pay back.
        dest.writeParcelable(this.pay, flags);
    }

    public static final Parcelable.Creator<PayEntity> CREATOR = new Parcelable.Creator<PayEntity>() {
        @Override
        public PayEntity createFromParcel(Parcel source) {
            return new PayEntity(source);
        }

        @Override
        public PayEntity[] newArray(int size) {
            return new PayEntity[size];
        }
    };
}
