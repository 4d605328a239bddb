/*
 * Describes one news article and its display state, and passes it between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * and that order differs from the declaration order, so both lists must be edited together.
 * CREATOR builds instances through that constructor, and the two selection booleans travel as
 * single bytes.
 */
package com.cymevio.shenhua.entity.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新闻实体
 *
 */

public class News implements Parcelable {

    public int id;                  //资讯ID
    public String publishTime;         //发布时间
    public String sourceId;            //文章来源网站
    public String sourceName;          //文章来源网站名称
    public int newsTypeId;          //资讯类别ID
    public String newsTypeName;        //资讯类别名称
    public String title;                //标题
    public String abstracts;            //摘要
    public String logo;            //图片
    public String links;            //链接
    public String contents;            //内容
    public String readTimes;            //阅读次数
    public String createTime;        //创建时间
    public String updateTime;        //更新时间
    public int commentCount;        //资讯总评论数
    public int canComment;        //获取资讯评论状态  //0 可评论  1不可评论

    /**
     * UI selection flags that travel through the Parcel as one byte each: 1 for true and 0 for
     * false.
     */
    public boolean isSelcetComment;                  //标记是否选中评论内容组
    public boolean isSelcetCommentComment;           //标记是否选中评论的回复内容组

    public News() {
    }


    /**
     * Field order here must mirror writeToParcel: id and newsTypeId, then the strings from
     * newsTypeName through publishTime, then commentCount and the two flag bytes. Reading one
     * value out of place shifts every later value.
     */
    protected News(Parcel in) {
        this.id = in.readInt();
        this.newsTypeId = in.readInt();
        this.newsTypeName = in.readString();
        this.logo = in.readString();
        this.title = in.readString();
        this.abstracts = in.readString();
        this.contents = in.readString();
        this.links = in.readString();
        this.readTimes = in.readString();
        this.sourceId = in.readString();
        this.sourceName = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.publishTime = in.readString();
        this.commentCount = in.readInt();
        // Any non-zero byte reads as true, so the 1 written for true restores it.
        this.isSelcetComment = in.readByte() != 0;
        this.isSelcetCommentComment = in.readByte() != 0;
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ints, strings and bytes in a fixed sequence that the Parcel constructor replays, so a
     * new field must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.newsTypeId);
        dest.writeString(this.newsTypeName);
        dest.writeString(this.logo);
        dest.writeString(this.title);
        dest.writeString(this.abstracts);
        dest.writeString(this.contents);
        dest.writeString(this.links);
        dest.writeString(this.readTimes);
        dest.writeString(this.sourceId);
        dest.writeString(this.sourceName);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.publishTime);
        dest.writeInt(this.commentCount);
        dest.writeByte(this.isSelcetComment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelcetCommentComment ? (byte) 1 : (byte) 0);
    }
}
