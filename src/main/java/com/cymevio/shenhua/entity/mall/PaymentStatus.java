/*
 * Lets one order's payment state travel between Android components. writeToParcel writes orderId
 * and then orderStatus, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.cymevio.shenhua.entity.mall;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payment state of one order, the payload of PaymentStatusEntity.
 */
public class PaymentStatus implements Parcelable {
    public String orderId;
    public int orderStatus;

    public PaymentStatus() {
    }

    /**
     * The read order must match writeToParcel. Reading the int before the string would misread
     * both fields.
     */
    protected PaymentStatus(Parcel in) {
        this.orderId = in.readString();
        this.orderStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeInt(this.orderStatus);
    }

    public static final Parcelable.Creator<PaymentStatus> CREATOR = new Parcelable.Creator<PaymentStatus>() {
        @Override
        public PaymentStatus createFromParcel(Parcel source) {
            return new PaymentStatus(source);
        }

        @Override
        public PaymentStatus[] newArray(int size) {
            return new PaymentStatus[size];
        }
    };
}
