/*
 * Carries the fields of a payment request as Strings and makes them Parcelable. writeToParcel
 * writes all fifteen fields in declaration order, and the Parcel constructor reads them back in
 * that same order. CREATOR builds instances from a Parcel and creates sized arrays.
 */
package com.cymevio.shenhua.entity.mall;

import android.os.Parcel;
import android.os.Parcelable;

public class Pay implements Parcelable {
    public String sign;
    public String partnerid;
    public String noncestr;
    public String prepayid;
    public String timestamp;
    public String body;
    public String it_b_pay;
    public String notify_url;
    public String out_trade_no;
    public String partner;
    public String payment_type;
    public String seller_id;
    public String sign_type;
    public String subject;
    /**
     * total_fee and timestamp are Strings, so any numeric handling is left to the code that uses
     * them.
     */
    public String total_fee;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here pairs by position with one readString in Pay(Parcel). Adding, removing
        // or reordering a field on one side only shifts every later value into the wrong field.
        dest.writeString(this.sign);
        dest.writeString(this.partnerid);
        dest.writeString(this.noncestr);
        dest.writeString(this.prepayid);
        dest.writeString(this.timestamp);
        dest.writeString(this.body);
        dest.writeString(this.it_b_pay);
        dest.writeString(this.notify_url);
        dest.writeString(this.out_trade_no);
        dest.writeString(this.partner);
        dest.writeString(this.payment_type);
        dest.writeString(this.seller_id);
        dest.writeString(this.sign_type);
        dest.writeString(this.subject);
        dest.writeString(this.total_fee);
    }

    /**
     * Leaves every field null until it is set.
     */
    public Pay() {
    }

    /**
     * Rebuilds a Pay from a Parcel produced by writeToParcel; a null String written there reads
     * back as null.
     */
    protected Pay(Parcel in) {
        this.sign = in.readString();
        this.partnerid = in.readString();
        this.noncestr = in.readString();
        this.prepayid = in.readString();
        this.timestamp = in.readString();
        this.body = in.readString();
        this.it_b_pay = in.readString();
        this.notify_url = in.readString();
        this.out_trade_no = in.readString();
        this.partner = in.readString();
        this.payment_type = in.readString();
        this.seller_id = in.readString();
        this.sign_type = in.readString();
        this.subject = in.readString();
        this.total_fee = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to recreate Pay objects when unparcelling.
     */
    public static final Parcelable.Creator<Pay> CREATOR = new Parcelable.Creator<Pay>() {
        @Override
        public Pay createFromParcel(Parcel source) {
            return new Pay(source);
        }

        @Override
        public Pay[] newArray(int size) {
            return new Pay[size];
        }
    };
}
