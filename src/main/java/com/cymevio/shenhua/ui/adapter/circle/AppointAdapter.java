/*
 * Shows a list of notification entries in a RecyclerView, one row per entry with the sender's
 * avatar, name, first tag, date, and a text chosen by entry type. onBindViewHolder stores the
 * entry and its sender in shared fields that bindItem then reads, so the two must run back to
 * back. Row clicks reach the host through an ItemCallback set with setCallback, via click
 * listeners built from this adapter and the row position.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.notification.AppointEntity;
import com.cymevio.shenhua.ui.util.emoji.EmojiTextView;
import com.cymevio.shenhua.util.DateUtil;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppointAdapter extends RecyclerView.Adapter<AppointAdapter.ViewHolder> {

    /**
     * Backing list, replaced wholesale by setAppointList; its size is the row count.
     */
    private List<AppointEntity.Data.DataList> appointList;
    /**
     * Hold the last row bound; bindItem reads them right after onBindViewHolder sets them.
     */
    private AppointEntity.Data.DataList currentItem;
    private AppointEntity.Data.DataList.From currentFrom;

    /**
     * May be null, in which case no click listeners are attached to rows.
     */
    private ItemCallback callback;

    private Context context;

    public AppointAdapter(Context context, List<AppointEntity.Data.DataList> appointList) {
        this.appointList = appointList;
        this.context = context;
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    /**
     * Swaps in a new list and redraws every row, since no finer change is computed.
     */
    public void setAppointList(List<AppointEntity.Data.DataList> appointList) {
        this.appointList = appointList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_appoint_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An empty list leaves the holder untouched.
        if (!EmptyUtils.isEmpty(appointList)) {
            currentItem = appointList.get(position);
            currentFrom = appointList.get(position).from;
            bindItem(holder, position);
        }


    }

    @Override
    public int getItemCount() {
        // Assumes appointList is non-null, because size is called on it directly.
        return appointList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_user_icon)
        ImageView ivUserIcon;

        @Bind(R.id.tv_user_name)
        TextView tvUserName;

        @Bind(R.id.iv_user_tag)
        ImageView ivUserTag;

        @Bind(R.id.tv_time)
        TextView tvTime;

        @Bind(R.id.ll_reply)
        LinearLayout llReply;

        @Bind(R.id.etv_emoji)
        EmojiTextView etvEmoji;

        @Bind(R.id.ll_all_item)
        LinearLayout llAllItem;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    private void bindItem(final ViewHolder holder, final int position) {
        // Rows with no entry or no sender are left as they were.
        if (EmptyUtils.isEmpty(currentItem) || EmptyUtils.isEmpty(currentFrom)) {
            return;
        }
        ImageLoader2.display(context, currentFrom.avatar, R.drawable.slidingmenu_user_icon, R
                .drawable.slidingmenu_user_icon, holder.ivUserIcon);

        holder.tvUserName.setText(currentFrom.nickName);

        //显示用户标签
        if (!EmptyUtils.isEmpty(currentFrom.tagList)) {//有标签的情况
            // Only the first tag is shown. A first tag whose key equals this literal also gets a
            // fixed size of 28 by 12 dp, a 6 dp left margin and vertical centering; dip2px turns
            // these dp values into pixels for the screen density.
            if (currentFrom.tagList.get(0).key.equals("guanliyuan")) {//是管理员标签
                holder.ivUserTag.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(DensityUtils
                        .dip2px(context, 28f), DensityUtils.dip2px
                        (context, 12f));
                tagParams.leftMargin = DensityUtils.dip2px(context, 6f);
                tagParams.gravity = Gravity.CENTER_VERTICAL;
                holder.ivUserTag.setLayoutParams(tagParams);
                Picasso.with(context).load(currentFrom.tagList.get(0).iconUrl).into(holder.ivUserTag);
            } else {//其他标签
                holder.ivUserTag.setVisibility(View.VISIBLE);
                Picasso.with(context).load(currentFrom.tagList.get(0).iconUrl).into(holder.ivUserTag);
            }
        } else {//没有标签
            holder.ivUserTag.setVisibility(View.GONE);
        }

        holder.tvTime.setText(DateUtil.toDateOnly(currentItem.createdAt));

        // Picks the text by type: replies show target.content, comments show target.comment, and
        // topics show the entry's own content; an unknown type or a missing value sets no text.
        switch (currentItem.type) {
            case "AT_ME_REPLAY":// 你的回复有人回复或@你
                if (!EmptyUtils.isEmpty(currentItem.target)) {
                    holder.etvEmoji.setEmojiText(currentItem.target.content);
                }
                break;
            case "AT_ME_COMMENT":// 此贴有人@你
                if (!EmptyUtils.isEmpty(currentItem.target)) {
                    holder.etvEmoji.setEmojiText(currentItem.target.comment);
                }
                break;
            case "AT_ME_TOPIC":// 此贴有人@你
                if (!EmptyUtils.isEmpty(currentItem.content)) {
                    holder.etvEmoji.setEmojiText(currentItem.content);
                }
                break;
            default:
                break;
        }
        // Listeners are set only when a callback exists, because the forwarding methods below call
        // it without a check.
        if (null != callback) {
            holder.ivUserIcon.setOnClickListener(
                    AppointItemClickListener.create(this, position));

            holder.tvUserName.setOnClickListener(
                    AppointPrimaryClick.create(this, position));

            holder.llReply.setOnClickListener(
                    AppointSecondaryClick.create(this, position));

            holder.llAllItem.setOnClickListener(
                    AppointTertiaryClick.create(this, position));
        }
    }

    public interface ItemCallback {

        void onUserClick(int position);

        void onReplyClick(int position);

        void onItemClick(int position);
    }

    /**
     * Both reply methods forward to the same callback method, and the view argument is ignored.
     */
    final  void onReplyClick(int position,View view) {
        callback.onReplyClick(position);
    }

    final  void onReplyButtonClick(int position,View view) {
        callback.onReplyClick(position);
    }

    /**
     * These pass only the row position on, dropping the clicked view.
     */
    void onItemClick(int position, View view) {
        callback.onItemClick(position);
    }

    void onUserClick(int position, View view) {
        callback.onUserClick(position);
    }

}
