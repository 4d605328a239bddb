/*
 * Shows a list of news comments, each row with avatar, name, relative date, praise count and icon,
 * comment text, an optional quoted reply and a strip of level and tag badges. onCreateViewHolder
 * inflates a row, and HotCommentItemVH records that row's layout padding. onBindViewHolder wires
 * four click targets to the listener and passes the item through an Rx stream to bindComment,
 * which fills every view and calls bindTag once per author tag. Rows are recycled, so each branch
 * writes both the filled and the empty state.
 */
package com.cymevio.shenhua.ui.adapter.news;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.news.NewsCommentEntity;
import com.cymevio.shenhua.entity.user.TagCommonEntity;
import com.cymevio.shenhua.ui.view.CircleImageView;
import com.cymevio.shenhua.ui.view.recycleviewadapter.BaseRecyclerAdapter;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.PriceFormatter;
import com.cymevio.shenhua.util.image.ImageLoadCallback;
import com.squareup.picasso.Picasso;

public class NewsCommentAdapter extends BaseRecyclerAdapter<NewsCommentEntity> {

    private Context context;
    /**
     * Set and read only within bindComment; after each bind it holds the entity of the row bound
     * last.
     */
    private NewsCommentEntity currentComment;
    private OnItemClickListener listener;

    public NewsCommentAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_comment, parent, false);
        return new NewsCommentAdapter.HotCommentItemVH(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HotCommentItemVH vh = (HotCommentItemVH) holder;
        // All four targets send the same callback with the position captured at bind time; the
        // listener can tell them apart only by the View it receives.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        vh.commentPraiseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        vh.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        vh.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        // just emits synchronously with no scheduler, so bindComment runs before this method
        // returns. An exception thrown inside it is handed to logError instead of propagating to
        // the RecyclerView.
        rx.Observable.just(dataList.get(position))
                .subscribe(o -> bindComment(position, vh, o), NewsCommentAdapter::logError);
    }

    // Errors are ignored.
    private static void logError(Throwable error) {
    }

    final void bindComment(int i, HotCommentItemVH hh, NewsCommentEntity entity) {
        final NewsCommentEntity newsComment;
        // instanceof is false only for a null entity, in which case nothing is written; otherwise
        // the entity is re-read from dataList at the same index.
        if (entity instanceof NewsCommentEntity) {
            newsComment = dataList.get(i);
            currentComment = newsComment;
            // Everything below needs an author; with none, no view in the holder is touched.
            if (currentComment != null && currentComment.author != null) {
                // The avatar URL is resized to a 30dp square in pixels, e.g. 90x90 at density 3.
                // The default user icon serves as placeholder, as error image, and as the image
                // when no avatar is set.
                if (!TextUtils.isEmpty(currentComment.author.avatar))
                    ImageLoader2.loadImage(context, ImageLoader2.getResizedUrl(currentComment.author.avatar, DensityUtils.dp2px(context, 30), DensityUtils.dp2px(context, 30))
                            , R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon, new ImageLoadCallback(), hh.userAvatar);
                else
                    hh.userAvatar.setImageResource(R.drawable.slidingmenu_user_icon);
                if (!TextUtils.isEmpty(currentComment.author.nickName))
                    hh.userName.setText(currentComment.author.nickName);
                else
                    hh.userName.setText("");
                if (!TextUtils.isEmpty(currentComment.context))
                    hh.commentContent.setText(currentComment.context.trim());
                else
                    hh.commentContent.setText("");
                // The check runs on the trimmed text. When it holds, the text gets 5dp sides and
                // 8dp top and bottom; otherwise the layout padding saved in the holder is
                // restored, since a recycled row may still carry the enlarged values.
                if (!TextUtils.isEmpty(currentComment.context) && PriceFormatter.needsPadding(currentComment.context.trim())) {
                    hh.commentContent.setPadding(DensityUtils.dp2px(context, 5),
                            DensityUtils.dp2px(context, 8),
                            DensityUtils.dp2px(context, 5),
                            DensityUtils.dp2px(context, 8));
                } else {
                    hh.commentContent.setPadding(hh.contentPadding[0], hh.contentPadding[1],
                            hh.contentPadding[2], hh.contentPadding[3]);
                }
                // The quoted reply is shown as "nickName : text" only when it has an author, and a
                // null reply text becomes an empty quote. The padding test joins nickname and text
                // without the separator.
                if (currentComment.ref_news_comment != null && currentComment.ref_news_comment.author != null) {
                    String refText = currentComment.ref_news_comment.context == null ? "" : currentComment.ref_news_comment.context.trim();
                    hh.commentCommentContent.setText(currentComment.ref_news_comment.author.nickName + " : " + refText);
                    hh.commentCommentContent.setVisibility(View.VISIBLE);
                    if (PriceFormatter.needsPadding(currentComment.ref_news_comment.author.nickName + refText)) {
                        hh.commentCommentContent.setPadding(DensityUtils.dp2px(context, 5),
                                DensityUtils.dp2px(context, 8),
                                DensityUtils.dp2px(context, 5),
                                DensityUtils.dp2px(context, 8));
                    } else {
                        hh.commentCommentContent.setPadding(hh.quotePadding[0], hh.quotePadding[1],
                                hh.quotePadding[2], hh.quotePadding[3]);
                    }
                } else {
                    hh.commentCommentContent.setVisibility(View.GONE);
                }
                // E.g. 1500 shows "999+", 42 shows "42", and zero or a negative count leaves the
                // label empty.
                if (currentComment.praises > 999)
                    hh.commentPraiseCount.setText("999+");
                else if (currentComment.praises >= 1)
                    hh.commentPraiseCount.setText(currentComment.praises + "");
                else
                    hh.commentPraiseCount.setText("");

                Drawable drawable;
                // Any positive praise_id picks the praised icon; zero or below picks the plain
                // one.
                if (currentComment.praise_id > 0)
                    drawable = context.getResources().getDrawable(R.drawable.activity_news_comment_praised);
                else
                    drawable = context.getResources().getDrawable(R.drawable.activity_news_comment_praise);

                // setCompoundDrawables uses the bounds as given, so they are set to the drawable's
                // minimum size first or the icon would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                hh.commentPraiseCount.setCompoundDrawables(drawable, null, null, null);
                hh.replyDate.setText(DateUtil.formatRelative(Long.valueOf(currentComment.create_at)));

                // Cleared first because a recycled row would otherwise pile its new badges onto
                // those from earlier binds.
                hh.user_tag_layout.removeAllViews();
                //添加等级
                View levelView = View.inflate(context, R.layout.item_news_comment_user_level, null);
                TextView levelText = (TextView) levelView.findViewById(R.id.user_level);
                // The level badge always comes first, e.g. level 3 shows "Lv3", followed by one
                // icon per tag in list order.
                levelText.setText("Lv" + currentComment.author.level);
                hh.user_tag_layout.addView(levelView);
                // A null tag list leaves only the level badge in the strip.
                if (currentComment.author != null && currentComment.author.tagList != null) {
                    rx.Observable.from(currentComment.author.tagList)
                            .subscribe(tagCommonEntity -> {
                                bindTag(hh, tagCommonEntity);
                            });
                }
            }
        }
    }

    /**
     * Inflates one badge view, starts an asynchronous Picasso load of the tag's icon URL into it,
     * and appends it to the holder's tag strip. The caller clears the strip before the first tag
     * so badges do not repeat.
     */
    final void bindTag(HotCommentItemVH hh, TagCommonEntity tagCommonEntity) {
        //添加标签
        View tagView = View.inflate(context, R.layout.news_comment_item_user_tag_layout, null);
        ImageView tagImageView = (ImageView) tagView.findViewById(R.id.user_tag);
        Picasso.with(context).load(tagCommonEntity.iconUrl).into(tagImageView);
        hh.user_tag_layout.addView(tagView);
    }

    static class HotCommentItemVH extends RecyclerView.ViewHolder {

        @Bind(R.id.user_avatar)
        CircleImageView userAvatar;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.reply_date)
        TextView replyDate;
        @Bind(R.id.comment_praise_count)
        TextView commentPraiseCount;
        @Bind(R.id.comment_content)
        TextView commentContent;
        @Bind(R.id.comment_comment_content)
        TextView commentCommentContent;
        @Bind(R.id.user_tag_layout)
        LinearLayout user_tag_layout;
        /**
         * Padding read from the inflated layout in left, top, right, bottom order; bindComment
         * writes it back to undo the enlarged padding.
         */
        final int[] contentPadding;
        final int[] quotePadding;

        public HotCommentItemVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Must follow ButterKnife.bind, which sets the two text views these calls read.
            contentPadding = new int[]{commentContent.getPaddingLeft(), commentContent.getPaddingTop(),
                    commentContent.getPaddingRight(), commentContent.getPaddingBottom()};
            quotePadding = new int[]{commentCommentContent.getPaddingLeft(), commentCommentContent.getPaddingTop(),
                    commentCommentContent.getPaddingRight(), commentCommentContent.getPaddingBottom()};
        }

    }

    /**
     * Receives clicks on the row, the praise count, the user name and the avatar, each with the
     * adapter position from that row's last bind.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
