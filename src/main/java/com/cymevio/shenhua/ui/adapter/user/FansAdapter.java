/*
 * Shows a list of fans in a RecyclerView and reports taps on each row. The adapter owns the list:
 * addFans appends to it and clearFans empties it. onCreateViewHolder inflates a row whose views
 * FansViewHolder binds, and onBindViewHolder fills them from the entry at that position. Avatar
 * and follow-icon taps read the position back from the tapped view's tag, then hand that entry to
 * FansActionListener. addFans sends no change notice, unlike clearFans, so new entries appear only
 * after a later notify call.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.user.AttentionEntity;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FansAdapter extends RecyclerView.Adapter {
    /**
     * Created empty in the constructor and never reassigned, so it is not null in any shown path.
     */
    private List<AttentionEntity.Data> fans;
    /**
     * May be null; each click handler checks it before calling.
     */
    private FansActionListener listener;
    Context context;
    /**
     * Rebuilt as a new object for every row given the "guanliyuan" badge, so no two views share
     * one instance.
     */
    private LinearLayout.LayoutParams tagLayoutParams;

    public interface FansActionListener {
        void onAvatarClick(AttentionEntity.Data user);
        void onFollowClick(AttentionEntity.Data user);
    }

    public FansAdapter(Context context, FansActionListener listener) {
        this.context = context;
        this.listener = listener;
        fans = new ArrayList<>();
    }

    static class FansViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.activity_attention_item_icon)
        ImageView activity_attention_item_icon;//头像
        @Bind(R.id.activity_attention_item_fans_status)
        ImageView activity_attention_item_fans_status;//关注状态
        @Bind(R.id.activity_attention_item_tag)
        ImageView activity_attention_item_tag;//身份标签
        @Bind(R.id.activity_attention_item_username)
        TextView activity_attention_item_username;//昵称
        @Bind(R.id.activity_attention_item_rank)
        TextView activity_attention_item_rank;//等级
        @Bind(R.id.activity_attention_item_fans)
        TextView activity_attention_item_fans;//粉丝数
        ViewGroup.LayoutParams defaultTagParams;

        public FansViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Captured right after binding, before bindFan can replace them, so a recycled row can
            // get the layout's own badge size back.
            defaultTagParams = activity_attention_item_tag.getLayoutParams();
        }
    }


    /**
     * A null list counts as empty, so nothing is added.
     */
    public void addFans(List<AttentionEntity.Data> data) {
        if (data == null) data = new ArrayList<>();
        fans.addAll(data);
    }


    public void clearFans() {
        if (fans != null)
            fans.clear();
        // Notifies only after clearing, so the RecyclerView sees a count of 0 when it re-queries.
        notifyDataSetChanged();
    }

    public FansViewHolder createFansViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still used
        // to read layout params.
        View rootView = android.view.LayoutInflater.from(context).inflate(R.layout.activity_attention_item, parent, false);
        return new FansViewHolder(rootView);
    }

    public void bindFan(FansViewHolder viewHolder, final int position) {
        // When the profile is empty the profile fields are reset to defaults, but the follow icon
        // and both click handlers are still bound below.
        if (!EmptyUtils.isEmpty(fans.get(position).fans)) {
            // Requests a thumbnail matching the icon's current measured size. Without an avatar,
            // the placeholder is set directly so a recycled row does not keep an earlier image.
            if (!EmptyUtils.isEmpty(fans.get(position).fans.avatar)) {
                String realUrl = ImageLoader2.getThumbnailUrl(fans.get(position).fans.avatar, viewHolder.activity_attention_item_icon.getMeasuredWidth(), viewHolder.activity_attention_item_icon.getMeasuredHeight());
                ImageLoader2.load(context, realUrl, R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon, viewHolder.activity_attention_item_icon);
            } else {
                viewHolder.activity_attention_item_icon.setImageResource(R.drawable.slidingmenu_user_icon);
            }

            //用户昵称
            if (!EmptyUtils.isEmpty(fans.get(position).fans.nickName)) {
                viewHolder.activity_attention_item_username.setText(fans.get(position).fans.nickName);
            } else {
                viewHolder.activity_attention_item_username.setText("");
            }
            //用户等级
            if (!EmptyUtils.isEmpty(fans.get(position).fans.level)) {
                // For example, level 5 shows "Lv5".
                viewHolder.activity_attention_item_rank.setText("Lv" + fans.get(position).fans.level);
            } else {
                viewHolder.activity_attention_item_rank.setText("");
            }
            //粉丝数量
            if (!EmptyUtils.isEmpty(fans.get(position).fans.fansCount)) {
                // For example, fansCount 12 shows "12粉"; an empty count shows "0粉".
                viewHolder.activity_attention_item_fans.setText(fans.get(position).fans.fansCount + "粉");
            } else {
                viewHolder.activity_attention_item_fans.setText("0粉");
            }
            //判断用户身份标签
            if (!EmptyUtils.isEmpty(fans.get(position).fans.tagList)) {
                // Only the first tag picks the badge. For this key the badge is also resized to
                // 28x12 dp with a 6 dp left margin. Other keys get the size from the layout back.
                if (fans.get(position).fans.tagList.get(0).key.equals("guanliyuan")) {
                    viewHolder.activity_attention_item_tag.setVisibility(View.VISIBLE);
                    tagLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 28), DensityUtils.dpToPx(context, 12));
                    tagLayoutParams.leftMargin = DensityUtils.dpToPx(context, 6);
                    viewHolder.activity_attention_item_tag.setLayoutParams(tagLayoutParams);
                    Picasso.with(context).load(fans.get(position).fans.tagList.get(0).iconUrl).into(viewHolder.activity_attention_item_tag);
                } else {
                    viewHolder.activity_attention_item_tag.setVisibility(View.VISIBLE);
                    viewHolder.activity_attention_item_tag.setLayoutParams(viewHolder.defaultTagParams);
                    Picasso.with(context).load(fans.get(position).fans.tagList.get(0).iconUrl).into(viewHolder.activity_attention_item_tag);
                }
            } else {
                // Hides the badge but leaves its layout params; the next bind that shows a tag
                // sets them again.
                viewHolder.activity_attention_item_tag.setVisibility(View.GONE);
            }
        } else {
            viewHolder.activity_attention_item_icon.setImageResource(R.drawable.slidingmenu_user_icon);
            viewHolder.activity_attention_item_username.setText("");
            viewHolder.activity_attention_item_rank.setText("");
            viewHolder.activity_attention_item_fans.setText("0粉");
            viewHolder.activity_attention_item_tag.setVisibility(View.GONE);
        }

        // The tag holds the position of the row's latest bind. A click turns it into a string and
        // parses it back, so tag 3 gives "3" and then entry 3.
        viewHolder.activity_attention_item_icon.setTag(position);
        viewHolder.activity_attention_item_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick(fans.get(Integer.parseInt(v.getTag() + "")));
                }
            }
        });

        // 0 and 2 show the same add icon. Any other value leaves whatever icon the recycled view
        // last had.
        if (fans.get(position).isFriend == 1) {//互相关注
            viewHolder.activity_attention_item_fans_status.setImageResource(R.drawable.mutual_attention);
        } else if (fans.get(position).isFriend == 0) {//关注按钮，点击可以关注
            viewHolder.activity_attention_item_fans_status.setImageResource(R.drawable.add_attention);
        } else if (fans.get(position).isFriend == 2) {
            viewHolder.activity_attention_item_fans_status.setImageResource(R.drawable.add_attention);
        }

        // Uses the same tag-to-position lookup as the avatar.
        viewHolder.activity_attention_item_fans_status.setTag(position);
        viewHolder.activity_attention_item_fans_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFollowClick(fans.get(Integer.parseInt(v.getTag() + "")));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFansViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FansViewHolder.
        bindFan((FansViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than failing if the list were ever null.
        return fans != null ? fans.size() : 0;
    }
}
