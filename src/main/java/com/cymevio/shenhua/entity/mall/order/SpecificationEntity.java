/*
 * Carries one goods specification, with its id, its title and its list of attribute entries,
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * same three fields in the same order: int, then string, then typed list. CREATOR rebuilds
 * instances through that constructor.
 */
package com.cymevio.shenhua.entity.mall.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymevio.shenhua.entity.mall.good.GoodsAttrbutesEntity;

import java.util.ArrayList;

/**
 * 商品规格
 *
 */

public class SpecificationEntity implements Parcelable {

    public int attrId;             //商品规格ID
    public String attrName;        //商品规格标题 140 20A 28mm。。。。
    public ArrayList<GoodsAttrbutesEntity> goodsAttrs; //商品规格属性

    public SpecificationEntity() {
    }

    protected SpecificationEntity(Parcel in) {
        this.attrId = in.readInt();
        this.attrName = in.readString();
        // Read last because writeToParcel writes the list last. A null list written by
        // writeTypedList comes back as null, not as an empty list.
        this.goodsAttrs = in.createTypedArrayList(GoodsAttrbutesEntity.CREATOR);
    }

    public static final Creator<SpecificationEntity> CREATOR = new Creator<SpecificationEntity>() {
        @Override
        public SpecificationEntity createFromParcel(Parcel source) {
            return new SpecificationEntity(source);
        }

        @Override
        public SpecificationEntity[] newArray(int size) {
            return new SpecificationEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.attrId);
        dest.writeString(this.attrName);
        dest.writeTypedList(this.goodsAttrs);
    }
}
