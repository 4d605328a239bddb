/*
 * Holds an invoice's payee and content strings as a Parcelable, so they can be passed between
 * Android components.
 */
package com.cymevio.shenhua.entity.mall.order;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoinceEntity implements Parcelable {

    public String invPayee;
    public String invContent;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // invContent is written before invPayee, the reverse of the declaration order. The
        // constructor reads in this same order. Because both fields are strings, a mismatch would
        // swap their values without any error.
        dest.writeString(this.invContent);
        dest.writeString(this.invPayee);
    }

    public InvoinceEntity() {
    }

    protected InvoinceEntity(Parcel in) {
        this.invContent = in.readString();
        this.invPayee = in.readString();
    }

    public static final Parcelable.Creator<InvoinceEntity> CREATOR = new Parcelable.Creator<InvoinceEntity>() {
        @Override
        public InvoinceEntity createFromParcel(Parcel source) {
            return new InvoinceEntity(source);
        }

        @Override
        public InvoinceEntity[] newArray(int size) {
            return new InvoinceEntity[size];
        }
    };
}
