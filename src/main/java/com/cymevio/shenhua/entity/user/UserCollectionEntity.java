/*
 * Gson-mapped list of saved posts that can also be passed in a Parcel. The outer object parcels
 * its status fields and the post list; each post parcels its own scalars. Its author, which is not
 * Parcelable, travels as a Gson JSON string and is parsed back on read. Reads and writes must
 * follow the same field order on both levels.
 */
package com.cymevio.shenhua.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UserCollectionEntity implements Parcelable {
    public int errCode;
    public String message;
    public boolean success;
    public int oper_code;
    public int error_code;
    public List<Posts> tag;

    /**
     * Zero reports that no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errCode);
        dest.writeString(this.message);
        // Parcel has no boolean write here, so success is stored as byte 1 or 0 and read back by
        // testing for non-zero.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeInt(this.oper_code);
        dest.writeInt(this.error_code);
        // writeList writes each Posts along with its type, so readList needs a class loader that
        // can find Posts.
        dest.writeList(this.tag);
    }

    public UserCollectionEntity() {
    }

    protected UserCollectionEntity(Parcel in) {
        this.errCode = in.readInt();
        this.message = in.readString();
        this.success = in.readByte() != 0;
        this.oper_code = in.readInt();
        this.error_code = in.readInt();
        // A new list is created first because readList fills the list it is given rather than
        // returning one.
        this.tag = new ArrayList<Posts>();
        in.readList(this.tag, Posts.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR to rebuild the outer object.
     */
    public static final Parcelable.Creator<UserCollectionEntity> CREATOR =
            new Parcelable.Creator<UserCollectionEntity>() {
                @Override
                public UserCollectionEntity createFromParcel(Parcel source) {
                    return new UserCollectionEntity(source);
                }

                @Override
                public UserCollectionEntity[] newArray(int size) {
                    return new UserCollectionEntity[size];
                }
            };

    /**
     * One saved post; static, so it can be created on its own by the Parcel constructor and
     * CREATOR.
     */
    public static class Posts implements Parcelable {
        public String userId;
        public String updateAt;
        public int id;
        public int topicId;
        public String title;
        public String createAt;
        public int is_delete;
        public Author author;
        public int isPrimaryTopicDeleted;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userId);
            dest.writeString(this.updateAt);
            dest.writeInt(this.id);
            dest.writeInt(this.topicId);
            dest.writeString(this.title);
            dest.writeString(this.createAt);
            dest.writeInt(this.is_delete);
            dest.writeInt(this.isPrimaryTopicDeleted);
            // Author has no parcel support, so it is written as JSON; a null author becomes the
            // text null and is read back as null.
            dest.writeString(new Gson().toJson(this.author));
        }

        public Posts() {
        }

        protected Posts(Parcel in) {
            this.userId = in.readString();
            this.updateAt = in.readString();
            this.id = in.readInt();
            this.topicId = in.readInt();
            this.title = in.readString();
            this.createAt = in.readString();
            this.is_delete = in.readInt();
            this.isPrimaryTopicDeleted = in.readInt();
            // Parses the JSON written last in writeToParcel back into an Author, so the author
            // read must stay after isPrimaryTopicDeleted.
            this.author = new Gson().fromJson(in.readString(), Author.class);
        }

        public static final Parcelable.Creator<Posts> CREATOR =
                new Parcelable.Creator<Posts>() {
                    @Override
                    public Posts createFromParcel(Parcel source) {
                        return new Posts(source);
                    }

                    @Override
                    public Posts[] newArray(int size) {
                        return new Posts[size];
                    }
                };

        /**
         * Author and its TagList are non-static inner classes, so each instance is tied to an
         * enclosing instance.
         */
        public class Author {
            public String userId;
            public String avatar;
            public String nickName;
            public String level;
            public List<TagList> tagList;

            public class TagList {
                public int id;
                public String key;
                public String title;
                public String iconUrl;
            }
        }
    }
}
