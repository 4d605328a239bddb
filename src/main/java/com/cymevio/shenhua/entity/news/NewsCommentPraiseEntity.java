/*
 * Records one praise on a news comment as a Parcelable, holding three int ids, the two user ids
 * and a creation time kept as a string. writeToParcel and the Parcel constructor use the same
 * field order, and CREATOR rebuilds instances through the constructor.
 */
package com.cymevio.shenhua.entity.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新消息评论点赞
 *
 */

public class NewsCommentPraiseEntity implements Parcelable {

    public int id;
    public int news_id;
    public int ref_id;
    public String user_id;
    public String ref_user_id;
    public String create_at;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.news_id);
        dest.writeInt(this.ref_id);
        dest.writeString(this.user_id);
        dest.writeString(this.ref_user_id);
        dest.writeString(this.create_at);
    }

    public NewsCommentPraiseEntity() {
    }

    /**
     * Must read int, int, int, then three strings, to match writeToParcel. Swapping any two reads
     * of the same type would silently swap their values.
     */
    protected NewsCommentPraiseEntity(Parcel in) {
        this.id = in.readInt();
        this.news_id = in.readInt();
        this.ref_id = in.readInt();
        this.user_id = in.readString();
        this.ref_user_id = in.readString();
        this.create_at = in.readString();
    }

    public static final Creator<NewsCommentPraiseEntity> CREATOR = new Creator<NewsCommentPraiseEntity>() {
        @Override
        public NewsCommentPraiseEntity createFromParcel(Parcel source) {
            return new NewsCommentPraiseEntity(source);
        }

        @Override
        public NewsCommentPraiseEntity[] newArray(int size) {
            return new NewsCommentPraiseEntity[size];
        }
    };
}
