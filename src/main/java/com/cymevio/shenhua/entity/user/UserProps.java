/*
 * Gson-mapped list of items a user holds, which Android can pass in a Parcel. Status fields are
 * written in a fixed order, and the item list follows as a generic list.
 */
package com.cymevio.shenhua.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserProps implements Parcelable {

    public int errCode;
    public String message;
    public int error_code;
    public boolean success;
    public int oper_code;
    public List<DataBean> data;

    /**
     * DataBean is Serializable but not Parcelable, so writeList stores each item through Java
     * serialization.
     */
    public static class DataBean implements Serializable {

        public String icon;
        public String name;
        public long createdAt;
        public long updatedAt;
        public String userId;
        public long itemId;
        public String itemTypeKey;
        public String description;
        public String logo;
        public int count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match this sequence: errCode, message,
        // error_code, success, oper_code, data.
        dest.writeInt(this.errCode);
        dest.writeString(this.message);
        dest.writeInt(this.error_code);
        // success is stored as byte 1 or 0 and read back by testing for non-zero.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeInt(this.oper_code);
        dest.writeList(this.data);
    }

    public UserProps() {
    }

    protected UserProps(Parcel in) {
        this.errCode = in.readInt();
        this.message = in.readString();
        this.error_code = in.readInt();
        this.success = in.readByte() != 0;
        this.oper_code = in.readInt();
        // A new list is created first because readList fills the list it is given; the DataBean
        // class loader lets it resolve the serialized items.
        this.data = new ArrayList<DataBean>();
        in.readList(this.data, DataBean.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR to unparcel the type.
     */
    public static final Creator<UserProps> CREATOR = new Creator<UserProps>() {
        @Override
        public UserProps createFromParcel(Parcel source) {
            return new UserProps(source);
        }

        @Override
        public UserProps[] newArray(int size) {
            return new UserProps[size];
        }
    };
}
