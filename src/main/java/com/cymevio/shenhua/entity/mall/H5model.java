/*
 * Extends PayEntity with a user id, pay type, login status and back URL, and keeps the whole
 * object Parcelable. writeToParcel lets PayEntity write its fields first and then appends its own
 * four fields, the Parcel constructor reads them back in that same order, and CREATOR rebuilds
 * instances from a Parcel.
 */
package com.cymevio.shenhua.entity.mall;

import android.os.Parcel;
import android.os.Parcelable;

public class H5model extends PayEntity {

    public String userId;
    public int payType;
    public int loginStatu;


    public H5model() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields must come first, so that super(in) in the Parcel constructor
        // consumes exactly them before payType is read.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.payType);
        dest.writeInt(this.loginStatu);
        dest.writeString(this.backUrl);
        dest.writeString(this.userId);
    }

    /**
     * Declared after writeToParcel, but it is written and read in the same sequence as the other
     * three fields.
     */
    public String backUrl;
    /**
     * Reads payType, loginStatu, backUrl and userId in exactly the order writeToParcel wrote them.
     */
    protected H5model(Parcel in) {
        super(in);
        this.payType = in.readInt();
        this.loginStatu = in.readInt();
        this.backUrl = in.readString();
        this.userId = in.readString();
    }

    public static final Parcelable.Creator<H5model> CREATOR = new Parcelable.Creator<H5model>() {
        @Override
        public H5model createFromParcel(Parcel source) {
            return new H5model(source);
        }

        @Override
        public H5model[] newArray(int size) {
            return new H5model[size];
        }
    };
}
