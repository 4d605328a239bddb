/*
 * Models a news comment that can point to the comment it replies to and to its author, and passes
 * it between Android components as a Parcelable. The replied-to comment is itself a
 * NewsCommentEntity, so writing one comment writes its whole reply chain recursively, and reading
 * rebuilds the chain the same way. The Parcel constructor must read fields in the order
 * writeToParcel writes them, and CREATOR calls that constructor.
 */
package com.cymevio.shenhua.entity.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.cymevio.shenhua.entity.user.UserCommonEntity;

/**
 * 新闻评论
 *
 */

public class NewsCommentEntity implements Parcelable {

    public long id;
    public int ref_id;
    public int news_id;
    public String user_id;
    public String ref_user_id; //被评论人id，首层评论为空字符串
    public String context;     //评论的內容
    public int is_deleted;     //是否删除
    public long create_at;
    public long update_at;
    public int praises;        //点赞数
    public int praise_id;      //点赞id
    public String user_nickname; //评论者昵称
    public String user_iconurl; //评论者头像
    /**
     * Null for a top-level comment. writeParcelable records the null and readParcelable returns
     * null, which ends the recursive chain.
     */
    public NewsCommentEntity ref_news_comment; //被回复的评论，首层评论为null
    public UserCommonEntity author;       //评论人的用户对象
    public String type_char;        //"ref_news_comment": null  为成功评论资讯的


    public boolean isSelected = false;           //标记是否被选中
    /**
     * Written as one byte each after author, in this order, and read back in the same order.
     */
    public boolean isSelcetComment;                  //标记是否选中评论内容组
    public boolean isSelcetCommentComment;           //标记是否选中评论的回复内容组

    public NewsCommentEntity() {
    }


    /**
     * Reads the scalar fields first, then the nested reply and author, then the two flag bytes.
     * The class loaders passed to readParcelable let each nested object be resolved to its own
     * class.
     */
    protected NewsCommentEntity(Parcel in) {
        this.id = in.readLong();
        this.ref_id = in.readInt();
        this.news_id = in.readInt();
        this.user_id = in.readString();
        this.ref_user_id = in.readString();
        this.context = in.readString();
        this.is_deleted = in.readInt();
        this.create_at = in.readLong();
        this.update_at = in.readLong();
        this.praises = in.readInt();
        this.praise_id = in.readInt();
        this.user_nickname = in.readString();
        this.user_iconurl = in.readString();
        // Recursion point: this call runs NewsCommentEntity's CREATOR again for the replied-to
        // comment, so a chain of n replies is read n levels deep.
        this.ref_news_comment = in.readParcelable(NewsCommentEntity.class.getClassLoader());
        this.author = in.readParcelable(UserCommonEntity.class.getClassLoader());
        this.isSelcetComment = in.readByte() != 0;
        this.isSelcetCommentComment = in.readByte() != 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.ref_id);
        dest.writeInt(this.news_id);
        dest.writeString(this.user_id);
        dest.writeString(this.ref_user_id);
        dest.writeString(this.context);
        dest.writeInt(this.is_deleted);
        dest.writeLong(this.create_at);
        dest.writeLong(this.update_at);
        dest.writeInt(this.praises);
        dest.writeInt(this.praise_id);
        dest.writeString(this.user_nickname);
        dest.writeString(this.user_iconurl);
        // The nested comment's own writeToParcel writes its reply in turn, so a deep reply chain
        // grows both the Parcel and the call depth.
        dest.writeParcelable(this.ref_news_comment, 0);
        dest.writeParcelable(this.author, 0);
        dest.writeByte(this.isSelcetComment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelcetCommentComment ? (byte) 1 : (byte) 0);
    }

    public static final Creator<NewsCommentEntity> CREATOR = new Creator<NewsCommentEntity>() {
        @Override
        public NewsCommentEntity createFromParcel(Parcel source) {
            return new NewsCommentEntity(source);
        }

        @Override
        public NewsCommentEntity[] newArray(int size) {
            return new NewsCommentEntity[size];
        }
    };
}
