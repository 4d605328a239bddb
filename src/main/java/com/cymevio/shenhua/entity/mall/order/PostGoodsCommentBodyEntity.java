/*
 * Holds the body of one goods comment as a Parcelable: product id, user id, parentId, starLevel,
 * content, order id, user name, userAvata, attribute text and a gallery of strings. writeToParcel
 * and the protected constructor both follow the declaration order.
 */
package com.cymevio.shenhua.entity.mall.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PostGoodsCommentBodyEntity implements Parcelable {
    public int productId;
    public String userId;
    public int parentId;
    public int starLevel;
    public String content;
    public String orderId;
    public String userName;
    public String userAvata;
    public String goodsAttrs;
    public ArrayList<String> commentGallery;

    public PostGoodsCommentBodyEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings alternate in a fixed sequence. Parcel reads by position, so reading one
        // field out of order shifts every later field as well as the one that moved.
        dest.writeInt(this.productId);
        dest.writeString(this.userId);
        dest.writeInt(this.parentId);
        dest.writeInt(this.starLevel);
        dest.writeString(this.content);
        dest.writeString(this.orderId);
        dest.writeString(this.userName);
        dest.writeString(this.userAvata);
        dest.writeString(this.goodsAttrs);
        dest.writeStringList(this.commentGallery);
    }

    protected PostGoodsCommentBodyEntity(Parcel in) {
        this.productId = in.readInt();
        this.userId = in.readString();
        this.parentId = in.readInt();
        this.starLevel = in.readInt();
        this.content = in.readString();
        this.orderId = in.readString();
        this.userName = in.readString();
        this.userAvata = in.readString();
        this.goodsAttrs = in.readString();
        // createStringArrayList returns commentGallery as an ArrayList, or null when a null list
        // was written.
        this.commentGallery = in.createStringArrayList();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<PostGoodsCommentBodyEntity> CREATOR = new Parcelable.Creator<PostGoodsCommentBodyEntity>() {
        @Override
        public PostGoodsCommentBodyEntity createFromParcel(Parcel source) {
            return new PostGoodsCommentBodyEntity(source);
        }

        @Override
        public PostGoodsCommentBodyEntity[] newArray(int size) {
            return new PostGoodsCommentBodyEntity[size];
        }
    };
}
