/*
 * Holds the data shapes for the cart answer. DataBean and GoodsBean are Parcelable, so cart
 * entries can be passed to the checkout and order screens. A DataBean's Parcel form is just its
 * goods list. Each GoodsBean writes its fields in a fixed order that mixes longs and ints, and its
 * Parcel constructor must read them back with the same types in the same order. The gifts nest one
 * more level through GiftEntity's CREATOR.
 */
package com.cymevio.shenhua.entity.mall.shoppingcar;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymevio.shenhua.entity.mall.order.GiftEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's shopping cart: oper_code 1 with the cart entries in data.result.data. Each entry
 * holds its goods line in goods (the screens use goods.get(0)). Prices are in fen.
 */
public class Cart {
    public int oper_code;
    public String message;
    public DataBeanX data;

    public static class DataBeanX {
        public ResultBean result;

        public static class ResultBean {
            public List<DataBean> data;

            /**
             * Only goods goes into the Parcel, so anything else later added to an entry is lost on
             * transfer unless both methods below are extended.
             */
            public static class DataBean implements Parcelable {
                public List<GoodsBean> goods;

                public DataBean() {
                }

                protected DataBean(Parcel in) {
                    // Rebuilds the list with GoodsBean.CREATOR. A null goods list comes back as
                    // null, so code that calls goods.get(0) needs the list to be present.
                    this.goods = in.createTypedArrayList(GoodsBean.CREATOR);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeTypedList(this.goods);
                }

                public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
                    @Override
                    public DataBean createFromParcel(Parcel source) {
                        return new DataBean(source);
                    }

                    @Override
                    public DataBean[] newArray(int size) {
                        return new DataBean[size];
                    }
                };

                public static class GoodsBean implements Parcelable {
                    public String itemId;
                    public long goodsId;
                    public String goodsName;
                    public String goodsCartImage;
                    /**
                     * The chosen attribute values, e.g. "蓝色 XL".
                     */
                    public String specificationses;
                    /**
                     * A long in fen, so 12900 stands for 129.00. It is read and written with
                     * readLong and writeLong, unlike OrderEntity's int prices.
                     */
                    public long purchasePrice;
                    public int purchaseNumber;
                    public long stocks;
                    /**
                     * 1 while the item can still be bought.
                     */
                    public int isInvalid;
                    /**
                     * Checked in the cart; kept on the device only.
                     */
                    public boolean isSelect;
                    public ArrayList<GiftEntity> gifts;

                    public GoodsBean() {
                    }

                    /**
                     * The read order and types must match writeToParcel at 536. itemId, goodsId as
                     * a long, three strings, purchasePrice as a long, purchaseNumber as an int and
                     * stocks as a long are read in that sequence. Reading any long as an int would
                     * misread every later field.
                     */
                    protected GoodsBean(Parcel in) {
                        this.itemId = in.readString();
                        this.goodsId = in.readLong();
                        this.goodsName = in.readString();
                        this.goodsCartImage = in.readString();
                        this.specificationses = in.readString();
                        this.purchasePrice = in.readLong();
                        this.purchaseNumber = in.readInt();
                        this.stocks = in.readLong();
                        this.isInvalid = in.readInt();
                        // One byte holds the checkbox state: non-zero means checked.
                        this.isSelect = in.readByte() != 0;
                        // Gifts are read last, through GiftEntity.CREATOR, matching the
                        // writeTypedList call that ends writeToParcel.
                        this.gifts = in.createTypedArrayList(GiftEntity.CREATOR);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.itemId);
                        dest.writeLong(this.goodsId);
                        dest.writeString(this.goodsName);
                        dest.writeString(this.goodsCartImage);
                        dest.writeString(this.specificationses);
                        dest.writeLong(this.purchasePrice);
                        dest.writeInt(this.purchaseNumber);
                        dest.writeLong(this.stocks);
                        dest.writeInt(this.isInvalid);
                        // isSelect is written even though the server never sends it, so the
                        // checked state follows the item to the next screen.
                        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
                        dest.writeTypedList(this.gifts);
                    }

                    /**
                     * Used by DataBean's createTypedArrayList and by Android to rebuild a goods
                     * line from a Parcel.
                     */
                    public static final Parcelable.Creator<GoodsBean> CREATOR = new Parcelable.Creator<GoodsBean>() {
                        @Override
                        public GoodsBean createFromParcel(Parcel source) {
                            return new GoodsBean(source);
                        }

                        @Override
                        public GoodsBean[] newArray(int size) {
                            return new GoodsBean[size];
                        }
                    };
                }
            }
        }
    }
}
