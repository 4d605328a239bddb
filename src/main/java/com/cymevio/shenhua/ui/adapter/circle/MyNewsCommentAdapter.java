/*
 * Lists comment entities as RecyclerView rows, each showing the commenter's avatar, name and level
 * and tag badges, the comment text, the referenced news title, an optional quoted reply and the
 * date. onBindViewHolder wires five click targets to one listener, then passes the row's entity
 * through Observable.just to bindComment, which fills the views. Each view whose text, visibility
 * or padding depends on the entity is set on both branches, because holders are reused across
 * positions. The holder records each comment text view's inflated padding once so bindComment can
 * restore it.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.notification.CommentReplayDataEntity;
import com.cymevio.shenhua.ui.view.recycleviewadapter.BaseRecyclerAdapter;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.PriceFormatter;
import com.cymevio.shenhua.util.UserManager2;
import com.cymevio.shenhua.util.image.ImageLoadCallback;
import com.squareup.picasso.Picasso;

import rx.Observable;

/**
 * 我的-评论
 */
public class MyNewsCommentAdapter extends BaseRecyclerAdapter<CommentReplayDataEntity> {
    private Context context;
    private OnItemClickListener listener;

    public MyNewsCommentAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HotCommentItemVH vh = new HotCommentItemVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_news_comment, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HotCommentItemVH vh = (HotCommentItemVH) holder;
        // All five listeners report the same position captured at bind time. The listener tells
        // the targets apart by the View argument.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });
        vh.newsTitleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });
        vh.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });
        vh.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });
        vh.commentReplayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });
        // Observable.just with no scheduler delivers the entity synchronously, so bindComment
        // finishes before this method returns.
        Observable.just(dataList.get(position)).subscribe(entity -> bindComment(position, vh, entity));

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /* 当前的评论 */
    private CommentReplayDataEntity currentComment;
    /**
     * Fills one row. A null item fails the instanceof test and leaves the row as it was. The
     * entity is read again from dataList into the shared currentComment field, which ends up
     * holding the last bound row's entity. The avatar is requested at 30 dp square, with the
     * default icon as both placeholder and error image.
     */
    final void bindComment(final int position, HotCommentItemVH vh, CommentReplayDataEntity item) {
        if (item instanceof CommentReplayDataEntity) {
            currentComment = dataList.get(position);
            ImageLoader2.loadImageWithCallback(context,
                    ImageLoader2.getResizedUrl(currentComment.from.avatar, DensityUtils.dip2px(context, 30),DensityUtils.dip2px(context,30)),
                    R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon,
                    new ImageLoadCallback(), vh.userAvatar);
            vh.userName.setText(currentComment.from.nickName);
            vh.commentContent.setText(currentComment.content.trim());
            // Text for which needsExtraPadding is true gets 5 dp left and right and 8 dp top and
            // bottom. Otherwise the padding saved from the layout is put back, so a recycled row
            // never keeps padding from an earlier entity.
            if(PriceFormatter.needsExtraPadding(currentComment.content.trim())){
                vh.commentContent.setPadding(DensityUtils.dip2px(context,5),
                        DensityUtils.dip2px(context,8),DensityUtils.dip2px(context,5),DensityUtils.dip2px(context,8));
            }else{
                vh.commentContent.setPadding(vh.commentContentPadding[0], vh.commentContentPadding[1],
                        vh.commentContentPadding[2], vh.commentContentPadding[3]);
            }
            if(currentComment.ref_news!=null){
                vh.newsTitleTv.setText(currentComment.ref_news.title);
            }else{
                // Cleared explicitly so a reused holder does not show the previous row's title.
                vh.newsTitleTv.setText("");
            }
            if(currentComment.ref_content!=null){
                // The quoted reply is shown as the current user's nickname, " : " and the trimmed
                // referenced text. The padding test below checks the nickname joined directly to
                // that text, without the separator.
                vh.commentCommentContent.setText(UserManager2.getInstance().getNickName()+" : "+currentComment.ref_content.trim());
                vh.commentCommentContent.setVisibility(View.VISIBLE);
                if(PriceFormatter.needsExtraPadding(UserManager2.getInstance().getNickName()+currentComment.ref_content.trim())) {
                    vh.commentCommentContent.setPadding(DensityUtils.dip2px(context,5),
                            DensityUtils.dip2px(context,8),DensityUtils.dip2px(context,5),DensityUtils.dip2px(context,8));
                }else{
                    vh.commentCommentContent.setPadding(vh.commentCommentContentPadding[0], vh.commentCommentContentPadding[1],
                            vh.commentCommentContentPadding[2], vh.commentCommentContentPadding[3]);
                }
            }else{
                // Hidden when there is no referenced content, which also undoes a VISIBLE set by
                // an earlier bind.
                vh.commentCommentContent.setVisibility(View.GONE);
            }
            vh.replyDate.setText(DateUtil.toDateOnly(currentComment.createdAt));

            // Badges are rebuilt on each bind; without this removal a recycled row would keep
            // appending level and tag views.
            vh.user_tag_layout.removeAllViews();
            /**
             * 圈子等级
             */
            View tagView = View.inflate(context,
                    R.layout.item_news_comment_user_level, null);
            final TextView tv_tag_name = (TextView) tagView
                    .findViewById(R.id.user_level);
            // The level badge always comes first, e.g. level 3 shows as Lv3.
            tv_tag_name.setText("Lv"+currentComment.from.level);
            vh.user_tag_layout.addView(tagView);

            // Adds one icon view per tag, loaded with Picasso from the tag's iconUrl. An empty
            // tagList leaves only the level badge.
            for (int m = 0; m < currentComment.from.tagList.size(); m++) {
                final View commentTagView = View.inflate(context, R.layout.news_comment_item_user_tag_layout, null);
                ImageView imageView = (ImageView)commentTagView.findViewById(R.id.user_tag);
                Picasso.with(context)
                        .load(currentComment.from.tagList.get(m).iconUrl)
                        .into(imageView);
                vh.user_tag_layout.addView(commentTagView);
            }
        }
    }

    /**
     * Holds the row's views. The two padding arrays store left, top, right and bottom as inflated,
     * before any bind changes them.
     */
    static class HotCommentItemVH extends RecyclerView.ViewHolder {
        @Bind(R.id.user_avatar)
        ImageView userAvatar;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.reply_date)
        TextView replyDate;
        @Bind(R.id.comment_replay_btn)
        TextView commentReplayBtn;
        @Bind(R.id.comment_content)
        TextView commentContent;
        @Bind(R.id.comment_comment_content)
        TextView commentCommentContent;
        @Bind(R.id.user_tag_layout)
        LinearLayout user_tag_layout;
        @Bind(R.id.news_title_tips_tv)
        TextView newsTitleTipsTv;
        @Bind(R.id.news_title_tv)
        TextView newsTitleTv;
        int[] commentContentPadding;
        int[] commentCommentContentPadding;

        public HotCommentItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read right after view binding, so the values come from the layout; bindComment uses
            // them as the default padding.
            commentContentPadding = new int[]{commentContent.getPaddingLeft(), commentContent.getPaddingTop(),
                    commentContent.getPaddingRight(), commentContent.getPaddingBottom()};
            commentCommentContentPadding = new int[]{commentCommentContent.getPaddingLeft(), commentCommentContent.getPaddingTop(),
                    commentCommentContent.getPaddingRight(), commentCommentContent.getPaddingBottom()};
        }
    }
}
