/*
 * Shows the sign-in ranking in a RecyclerView, one row per SignRankEntity.Tag with rank, avatar,
 * nickname and streak length. When setCurrentUserId matches a row's userId, that row's text turns
 * orange, and all other rows stay dark grey. A click on a row passes its position to
 * OnTagClickListener, but only if a listener was set before the row was bound.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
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
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.user.SignRankEntity;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;

import java.util.List;

public class SignRankAdapter extends RecyclerView.Adapter<SignRankAdapter.ViewHolder> {

    private OnTagClickListener listener;

    private List<SignRankEntity.Tag> tags;

    private Context context;

    /**
     * Compared with each tag's userId; null or empty highlights no row.
     */
    private String currentUserId;

    public SignRankAdapter(Context context, List<SignRankEntity.Tag> tags) {
        this.context = context;
        this.tags = tags;
    }

    /**
     * Rebinds all rows so the highlight moves to the new user.
     */
    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
        notifyDataSetChanged();
    }

    public void setTags(List<SignRankEntity.Tag> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    /**
     * This does not rebind rows, so rows already shown get the click handler only when they are
     * bound again.
     */
    public void setOnItemClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_sign_rank_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With an empty or null list nothing is set, and a recycled holder keeps its old contents.
        if (!EmptyUtils.isEmpty(tags)) {
            SignRankEntity.Tag tag = tags.get(position);
            // The icon size is only known after layout, so loading waits for it
            holder.userIcon.post(() -> loadUserIcon(tag, holder));
            holder.signRank.setText(tag.rank + "");
            holder.userName.setText(tag.nickName);
            // The string reads as "has signed in for N days in a row", with maxDays as N.
            holder.signDays.setText("已连续签到" + tag.maxDays + "天");

            // Both colours are always set, because a recycled holder may still carry the highlight
            // of another row.
            if (!EmptyUtils.isEmpty(currentUserId)) {
                if (currentUserId.equals(tag.userId)) {
                    setTextColors(holder, Color.parseColor("#fe7e01"));
                } else {
                    setTextColors(holder, Color.parseColor("#333333"));
                }
            } else {
                setTextColors(holder, Color.parseColor("#333333"));
            }

            // The position is captured when the row is bound and later passed to the listener
            // unchanged.
            if (listener != null)
                holder.llAllItem.setOnClickListener(view -> onItemClick(position, view));

        }
    }

    /**
     * Requests a thumbnail sized to the avatar view's measured width and height, with the default
     * user icon both as placeholder and on error.
     */
    void loadUserIcon(SignRankEntity.Tag tag, ViewHolder holder) {
        ImageLoader2.load(context, ClubApp.buildThumbnailUrl(tag.portrait, holder.userIcon.getMeasuredWidth(), holder.userIcon.getMeasuredHeight()),
                R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon, holder.userIcon);
    }

    void onItemClick(int position, View view) {
        listener.onTagClick(position);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_all_item)
        LinearLayout llAllItem;
        @Bind(R.id.activity_sign_rank_item_num)
        TextView signRank;
        @Bind(R.id.activity_sign_rank_item_user_icon)
        ImageView userIcon;
        @Bind(R.id.activity_sign_rank_item_name)
        TextView userName;
        @Bind(R.id.activity_sign_rank_item_days)
        TextView signDays;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Despite its name, resId is a colour value, not a resource id, and it is applied to all three
     * text views.
     */
    private void setTextColors(ViewHolder holder, @ColorInt int resId) {
        holder.signRank.setTextColor(resId);
        holder.userName.setTextColor(resId);
        holder.signDays.setTextColor(resId);
    }

    public interface OnTagClickListener {
        void onTagClick(int position);
    }
}
