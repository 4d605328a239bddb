/*
 * Shows product comments in a RecyclerView, one row per comment bean. Callers append pages of
 * beans with addComments or empty the list with clear, and each call refreshes the whole list. For
 * each row, onBindViewHolder hands off to bindComment. bindComment fills the name, date, rating,
 * appended comment, content, purchase info and avatar. When the comment has gallery images, it
 * also sets up a horizontal MallGoodCommentImageAdapter inside the row.
 */
package com.cymevio.shenhua.ui.adapter.mall.gooddetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.mall.comment.GoodComment;
import com.cymevio.shenhua.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class MallGoodCommentAdapter extends RecyclerView.Adapter<MallGoodCommentAdapter.CommentViewHolder> {
    Context context;
    List<GoodComment.DataBeanX.ResultBean.DataBean> comments;


    public MallGoodCommentAdapter(@NonNull Context context) {
        this.context = context;
        this.comments = new ArrayList<>();
    }

    /**
     * A null list is skipped; otherwise the beans go after those already held, so earlier rows
     * keep their positions.
     */
    public void addComments(List<GoodComment.DataBeanX.ResultBean.DataBean> comments) {
        if (this.comments != null && comments != null) {
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (comments != null) {
            comments.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * An IndexOutOfBoundsException or NullPointerException stops binding at the failing step and
     * only prints the trace, so views not yet set keep what the recycled holder showed for an
     * earlier item.
     */
    public void bindComment(MallGoodCommentAdapter.CommentViewHolder holder, int position) {

        try {
            GoodComment.DataBeanX.ResultBean.DataBean comment = this.comments.get(position);

            if (!TextUtils.isEmpty(comment.userNickname)) {
                holder.mUserName.setText(comment.userNickname);
            } else {
                holder.mUserName.setText(context.getString(R.string.blue_blood_man));
            }
            if (!TextUtils.isEmpty(comment.commentDate)) {
                holder.mUserandTime.setText(comment.commentDate);
            } else {
                holder.mUserandTime.setText("");
            }

            // A level that is missing or not a whole number is treated as zero; the remaining
            // steps still run.
            Integer startLevel;
            try {
                startLevel = Integer.valueOf(comment.startLevel);
            } catch (NumberFormatException e) {
                holder.mRating.setNumStars(5);
                startLevel = 0;
            }

            // A level of "4" gives four stars; zero, a negative level or an unparsable one all
            // show one star.
            if (startLevel > 0) {
                holder.mRating.setRating(startLevel);
            } else {
                holder.mRating.setRating(1.0f);
            }
            // The appended comment shows only when the nested comment has a non-empty id; its
            // content, or an empty string, fills the resource string used as the format pattern.
            if (comment.comments != null && !TextUtils.isEmpty(comment.comments.commentId)) {
                holder.mAppendComment.setVisibility(View.VISIBLE);
                String strAddComment = context.getString(R.string.add_comment_comment);
                String c = !TextUtils.isEmpty(comment.comments.content) ? comment.comments.content : "";
                holder.mAppendComment.setText(String.format(strAddComment, c));
            } else {
                holder.mAppendComment.setVisibility(View.GONE);
                holder.mAppendComment.setText("");
            }
            if (!TextUtils.isEmpty(comment.content)) {
                holder.mContent.setText(comment.content);
            } else {
                holder.mContent.setText(context.getString(R.string.default_good_comment));
            }
            // Specifications and purchase date are joined by two spaces. With only specifications,
            // the two trailing spaces stay; with neither, the text is empty.
            String info = "";
            if (!TextUtils.isEmpty(comment.specifications)) {
                info += comment.specifications + "  ";
            } else {
                info += "";
            }
            if (!TextUtils.isEmpty(comment.purchaseDate)) {
                info += comment.purchaseDate;
            } else {
                info += "";
            }
            holder.mGoodInfo.setText(info);
            // The user icon serves as placeholder and error image while loading, and is set
            // directly when there is no avatar url.
            if (!TextUtils.isEmpty(comment.userAvata)) {
                ImageLoader2.loadImage(context, comment.userAvata, R.drawable.slidingmenu_user_icon,
                        R.drawable.slidingmenu_user_icon, holder.mUserHead);
            } else {
                holder.mUserHead.setImageResource(R.drawable.slidingmenu_user_icon);
            }


            // A gallery whose urls are all empty still shows the image list, just with no items.
            if (comment.commentGallery != null && comment.commentGallery.size() > 0) {
                holder.mCommentImages.setVisibility(View.VISIBLE);
                ArrayList<String> imgList = new ArrayList<>();

                // Collect the trimmed, non-empty image urls of the gallery
                rx.Observable.from(comment.commentGallery).subscribe(gallery -> addGalleryImage(imgList, gallery));
                // Observable.from over a list emits on the subscribing thread, so imgList is
                // complete here; each bind builds a new image adapter and layout manager for the
                // row.
                MallGoodCommentImageAdapter adapter = new MallGoodCommentImageAdapter(context, imgList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder.mCommentImages.setLayoutManager(linearLayoutManager);
                holder.mCommentImages.setAdapter(adapter);
            } else {
                holder.mCommentImages.setVisibility(View.GONE);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            holder.mRating.setNumStars(5);
        }
    }

    /**
     * Null or empty urls are dropped, and the others are added trimmed of surrounding whitespace.
     */
    static void addGalleryImage(ArrayList list, GoodComment.DataBeanX.ResultBean.DataBean.CommentGalleryBean
            commentGalleryBean) {
        if (!TextUtils.isEmpty(commentGalleryBean.imageUrl)) {
            list.add(commentGalleryBean.imageUrl.trim());
        }
    }


    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }


    /**
     * The fields are package-visible so the generated ViewBinder in the same package can assign
     * them when the constructor calls ButterKnife.bind.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_mall_comment_content)
        TextView mContent;    // 评论内容
        @Bind(R.id.item_mall_comment_userhead)
        ImageView mUserHead;    // 用户头像
        @Bind(R.id.item_mall_comment_username)
        TextView mUserName;    // 用户姓名
        @Bind(R.id.item_mall_comment_ratingBar)
        RatingBar mRating;    // 用户评分
        @Bind(R.id.item_mall_comment_time)
        TextView mUserandTime;    // 用户评论日期
        @Bind(R.id.item_mall_comment_info)
        TextView mGoodInfo;    // 用户所购款式、颜色、购买日期
        @Bind(R.id.item_comment_images)
        RecyclerView mCommentImages;    //晒图
        @Bind(R.id.item_mall_comment_append_comment)
        TextView mAppendComment; // 追加评论

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inflates the row layout using the parent for layout parameters but without attaching it,
     * because RecyclerView attaches rows itself.
     */
    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mall_comment, parent, false));
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MallGoodCommentAdapter.CommentViewHolder holder, int position) {
        bindComment(holder, position);
    }
}
