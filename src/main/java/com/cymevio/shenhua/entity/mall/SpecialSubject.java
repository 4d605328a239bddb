/*
 * Holds an operation code and a list of special subjects, each with an id, a main image, a name
 * and a list of goods, and makes the whole object Parcelable. The list is written with writeList
 * and read back with readList into a fresh ArrayList, so its entries travel as Serializable
 * values.
 */
package com.cymevio.shenhua.entity.mall;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecialSubject implements Parcelable {

    public int oper_code;
    public List<DataBean> data;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.oper_code);
        dest.writeList(this.data);
    }

    public SpecialSubject() {
    }

    protected SpecialSubject(Parcel in) {
        this.oper_code = in.readInt();
        // readList fills a list that already exists, so an empty list must be created before
        // reading into it.
        this.data = new ArrayList<DataBean>();
        in.readList(this.data, DataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SpecialSubject> CREATOR = new Parcelable.Creator<SpecialSubject>() {
        @Override
        public SpecialSubject createFromParcel(Parcel source) {
            return new SpecialSubject(source);
        }

        @Override
        public SpecialSubject[] newArray(int size) {
            return new SpecialSubject[size];
        }
    };

    /**
     * DataBean and GoodsBean implement Serializable because writeList stores values that are
     * neither Parcelable nor basic types through Java serialization.
     */
    public static class DataBean implements Serializable {

        public String specialsubjectId;
        public String specialsubjectMainImage;
        public String specialsubjectName;
        public List<GoodsBean> goods;

        public static class GoodsBean implements Serializable {

            public String goodsIntro;
            public String goodsName;
            /**
             * The prices are Strings, so comparing or summing them needs parsing first.
             */
            public String salePrice;
            public String goodsListImage;
            public String goodsId;
            public String preferentialPrice;
        }
    }
}
