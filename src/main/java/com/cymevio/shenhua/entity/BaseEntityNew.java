/*
 * Moves the two envelope fields through an Android Parcel: writeToParcel writes oper_code then
 * message, the Parcel constructor reads them back in that order, and CREATOR rebuilds an instance
 * through that constructor.
 */
package com.cymevio.shenhua.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shop response envelope: oper_code 1 is success, message explains a failure. Subclasses add
 * their payload and write it after these fields.
 */
public class BaseEntityNew implements Parcelable {
    public int oper_code;
    public String message;

    public BaseEntityNew() {
    }

    /**
     * Protected so a subclass can call it first and then read its own payload; its reads must keep
     * writeToParcel's order.
     */
    protected BaseEntityNew(Parcel in) {
        this.oper_code = in.readInt();
        this.message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.oper_code);
        dest.writeString(this.message);
    }

    public static final Parcelable.Creator<BaseEntityNew> CREATOR = new Parcelable.Creator<BaseEntityNew>() {
        @Override
        public BaseEntityNew createFromParcel(Parcel source) {
            return new BaseEntityNew(source);
        }

        @Override
        public BaseEntityNew[] newArray(int size) {
            return new BaseEntityNew[size];
        }
    };
}
