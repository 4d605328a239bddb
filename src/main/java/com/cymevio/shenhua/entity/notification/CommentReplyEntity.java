/*
 * Holds a list response of reply notifications, with its message, description and status code, and
 * carries it as a Parcelable. Each list element is written and read through
 * CommentReplayDataEntity's own parcel methods.
 */
package com.cymevio.shenhua.entity.notification;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 消息列表数据
 *
 */

public class CommentReplyEntity implements Parcelable {

    public String message;
    public String desc;
    public ArrayList<CommentReplayDataEntity> data;
    public int oper_code;

    public CommentReplyEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeString(this.desc);
        // The typed list sits between desc and oper_code, so the constructor reads it in that
        // slot. A null list is written as null, and createTypedArrayList returns null for it.
        dest.writeTypedList(this.data);
        dest.writeInt(this.oper_code);
    }

    protected CommentReplyEntity(Parcel in) {
        this.message = in.readString();
        this.desc = in.readString();
        this.data = in.createTypedArrayList(CommentReplayDataEntity.CREATOR);
        this.oper_code = in.readInt();
    }

    public static final Creator<CommentReplyEntity> CREATOR = new Creator<CommentReplyEntity>() {
        @Override
        public CommentReplyEntity createFromParcel(Parcel source) {
            return new CommentReplyEntity(source);
        }

        @Override
        public CommentReplyEntity[] newArray(int size) {
            return new CommentReplyEntity[size];
        }
    };
}
