/*
 * Wraps a praise record and a second praise entry named tag around the fields of BaseEntityNew,
 * and carries all of them as a Parcelable. The superclass writes its part of the Parcel first and
 * reads it back first through super(in), and the two nested entries follow in order.
 */
package com.cymevio.shenhua.entity.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymevio.shenhua.entity.BaseEntityNew;

/**
 * 消息列表数据
 *
 */

public class NewsCommentPraiseListEntity extends BaseEntityNew implements Parcelable {

    public NewsCommentPraiseEntity data;
    public NewsCommentPraiseEntity tag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first, because the Parcel constructor calls super(in) before reading data and
        // tag, and the two layouts line up only in this order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, 0);
        dest.writeParcelable(this.tag, 0);
    }

    public NewsCommentPraiseListEntity() {
    }

    protected NewsCommentPraiseListEntity(Parcel in) {
        super(in);
        this.data = in.readParcelable(NewsCommentPraiseEntity.class.getClassLoader());
        this.tag = in.readParcelable(NewsCommentPraiseEntity.class.getClassLoader());
    }

    public static final Creator<NewsCommentPraiseListEntity> CREATOR = new Creator<NewsCommentPraiseListEntity>() {
        @Override
        public NewsCommentPraiseListEntity createFromParcel(Parcel source) {
            return new NewsCommentPraiseListEntity(source);
        }

        @Override
        public NewsCommentPraiseListEntity[] newArray(int size) {
            return new NewsCommentPraiseListEntity[size];
        }
    };
}
