/*
 * Describes one reply notification and passes it between Android components as a Parcelable: its
 * message fields, sender, referenced news item and related text. The Parcel constructor reads in
 * exactly writeToParcel's order, with the sender and the news item nested as Parcelables between
 * the string fields. CREATOR builds instances through that constructor.
 */
package com.cymevio.shenhua.entity.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymevio.shenhua.entity.news.News;
import com.cymevio.shenhua.entity.user.UserCommonEntity;

/**
 * 回复内容
 *
 */

public class CommentReplayDataEntity implements Parcelable {

    public int messageId;
    public String type;
    public int targetId;
    public String content;
    public String userId;
    public String fromUserId;
    public String createdAt;
    public String updatedAt;
    public String target;
    public String superObject;
    /**
     * Parceled through UserCommonEntity's own writeToParcel. A null sender is written as null and
     * read back as null.
     */
    public UserCommonEntity from;

    //新闻
    public News ref_news;
    public String section;
    public String topic;
    public String reply;
    public String newsTitle;
    public String ref_content;
    public int newsId;


    public CommentReplayDataEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two nested Parcelables are read at the same positions where writeToParcel writes them,
     * after superObject and before section. Moving either one shifts every later string and the
     * final newsId int.
     */
    protected CommentReplayDataEntity(Parcel in) {
        this.messageId = in.readInt();
        this.type = in.readString();
        this.targetId = in.readInt();
        this.content = in.readString();
        this.userId = in.readString();
        this.fromUserId = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.target = in.readString();
        this.superObject = in.readString();
        this.from = in.readParcelable(UserCommonEntity.class.getClassLoader());
        // Uses News's class loader so its CREATOR can be found. The News constructor then consumes
        // exactly the bytes that News.writeToParcel produced, leaving section as the next value.
        this.ref_news = in.readParcelable(News.class.getClassLoader());
        this.section = in.readString();
        this.topic = in.readString();
        this.reply = in.readString();
        this.newsTitle = in.readString();
        this.ref_content = in.readString();
        this.newsId = in.readInt();
    }

    public static final Creator<CommentReplayDataEntity> CREATOR = new Creator<CommentReplayDataEntity>() {
        @Override
        public CommentReplayDataEntity createFromParcel(Parcel source) {
            return new CommentReplayDataEntity(source);
        }

        @Override
        public CommentReplayDataEntity[] newArray(int size) {
            return new CommentReplayDataEntity[size];
        }
    };

    /**
     * A new field must be added here and in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.messageId);
        dest.writeString(this.type);
        dest.writeInt(this.targetId);
        dest.writeString(this.content);
        dest.writeString(this.userId);
        dest.writeString(this.fromUserId);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.target);
        dest.writeString(this.superObject);
        dest.writeParcelable(this.from, 0);
        dest.writeParcelable(this.ref_news, 0);
        dest.writeString(this.section);
        dest.writeString(this.topic);
        dest.writeString(this.reply);
        dest.writeString(this.newsTitle);
        dest.writeString(this.ref_content);
        dest.writeInt(this.newsId);
    }
}
