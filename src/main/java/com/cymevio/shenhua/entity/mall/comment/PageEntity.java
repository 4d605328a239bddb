/*
 * Describes one page of results: the page number, whether another page follows, the page row
 * count, total pages and total rows. Gson fills it through hyphenated JSON names, and it can also
 * be parcelled.
 */
package com.cymevio.shenhua.entity.mall.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PageEntity implements Parcelable {

    @SerializedName("page-num")
    public int page_num;
    @SerializedName("page-hasnext")
    public boolean page_hasnext;
    @SerializedName("page-row")
    public int page_row;
    @SerializedName("total-page")
    public int total_page;
    @SerializedName("total-row")
    public int total_row;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as a byte, 1 or 0, and the constructor treats any non-zero byte as
        // true. It is written first, out of declaration order.
        dest.writeByte(this.page_hasnext ? (byte) 1 : (byte) 0);
        // The four ints follow in a fixed order that PageEntity(Parcel) must read back
        // identically; changing one side alone swaps values between fields.
        dest.writeInt(this.page_num);
        dest.writeInt(this.page_row);
        dest.writeInt(this.total_page);
        dest.writeInt(this.total_row);
    }

    public PageEntity() {
    }

    protected PageEntity(Parcel in) {
        this.page_hasnext = in.readByte() != 0;
        this.page_num = in.readInt();
        this.page_row = in.readInt();
        this.total_page = in.readInt();
        this.total_row = in.readInt();
    }

    public static final Parcelable.Creator<PageEntity> CREATOR = new Parcelable.Creator<PageEntity>() {
        @Override
        public PageEntity createFromParcel(Parcel source) {
            return new PageEntity(source);
        }

        @Override
        public PageEntity[] newArray(int size) {
            return new PageEntity[size];
        }
    };
}
