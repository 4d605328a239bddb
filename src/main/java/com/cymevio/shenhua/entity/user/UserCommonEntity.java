/*
 * Profile summary that Android can pass in a Parcel. The constructor and writeToParcel walk the
 * same thirteen scalar fields in the same order, then the tag list, which is written through
 * TagCommonEntity's own parcel code.
 */
package com.cymevio.shenhua.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserCommonEntity implements Parcelable {
    public String userId;
    public String nickName;
    public String avatar;
    public String trueName;
    public int sex;
    public String birth;
    public long createdAt;
    public long updatedAt;

    public int level;
    public String lvName;

    public int attentionCount;
    public int fansCount;
    public int topicCount;

    public ArrayList<TagCommonEntity> tagList;

    @Override
    public int describeContents() {
        // Zero reports that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: strings, sex, birth, the two long times, level fields, the three counts,
        // then tags, mirrored exactly by the Parcel constructor.
        dest.writeString(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeString(this.trueName);
        dest.writeInt(this.sex);
        dest.writeString(this.birth);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.updatedAt);
        dest.writeInt(this.level);
        dest.writeString(this.lvName);
        dest.writeInt(this.attentionCount);
        dest.writeInt(this.fansCount);
        dest.writeInt(this.topicCount);
        // A typed list writes no class names per item, so the reader must supply
        // TagCommonEntity.CREATOR to rebuild items.
        dest.writeTypedList(this.tagList);
    }

    public UserCommonEntity() {
    }

    /**
     * Reads values back in the exact order writeToParcel wrote them; any added field must go in
     * the same place on both sides.
     */
    protected UserCommonEntity(Parcel in) {
        this.userId = in.readString();
        this.nickName = in.readString();
        this.avatar = in.readString();
        this.trueName = in.readString();
        this.sex = in.readInt();
        this.birth = in.readString();
        this.createdAt = in.readLong();
        this.updatedAt = in.readLong();
        this.level = in.readInt();
        this.lvName = in.readString();
        this.attentionCount = in.readInt();
        this.fansCount = in.readInt();
        this.topicCount = in.readInt();
        // createTypedArrayList builds a new ArrayList using the CREATOR, matching writeTypedList
        // above.
        this.tagList = in.createTypedArrayList(TagCommonEntity.CREATOR);
    }

    /**
     * Android uses this static CREATOR to unparcel the type.
     */
    public static final Parcelable.Creator<UserCommonEntity> CREATOR = new Parcelable.Creator<UserCommonEntity>() {
        @Override
        public UserCommonEntity createFromParcel(Parcel source) {
            return new UserCommonEntity(source);
        }

        @Override
        public UserCommonEntity[] newArray(int size) {
            return new UserCommonEntity[size];
        }
    };
}
