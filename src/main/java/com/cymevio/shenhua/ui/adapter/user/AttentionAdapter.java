/*
 * Lists followed users with avatar, name, first tag icon, level, fan count and a follow-state
 * icon. Callers fill the backing list through addItems and empty it with clear, and getItemCount
 * reads its size. onCreateViewHolder and onBindViewHolder delegate to public create and bind
 * methods. The bind step stores the row position in the tags of the avatar and status icon, so
 * their click handlers can fetch the item and pass it to OnAttentionActionListener.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.user.AttentionEntity;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AttentionAdapter extends RecyclerView.Adapter<AttentionAdapter.AttentionViewHolder> {
    Context context;
    private OnAttentionActionListener listener;
    /**
     * Created empty in the constructor; addItems and clear change its contents, but the field
     * itself is never replaced.
     */
    private List<AttentionEntity.Data> items;

    @Override
    public void onBindViewHolder(AttentionAdapter.AttentionViewHolder viewHolder, int i) {
        bindAttentionViewHolder(viewHolder, i);
    }

    @Override
    public AttentionAdapter.AttentionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createAttentionViewHolder(viewGroup, i);
    }

    public interface OnAttentionActionListener {
        void onFansStatusClick(AttentionEntity.Data data);

        void onAvatarClick(AttentionEntity.Data data);
    }

    public AttentionAdapter(Context context, OnAttentionActionListener listener) {
        this.listener = listener;
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * A null argument is swapped for an empty list, so the call appends nothing. No change
     * notification is sent here, so the caller has to signal the RecyclerView itself.
     */
    public void addItems(List<AttentionEntity.Data> items) {
        if (null == items) {
            items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    /**
     * Empties the list and notifies the RecyclerView, so every row disappears on the next layout.
     */
    public void clear() {
        if (items != null) items.clear();
        notifyDataSetChanged();
    }

    public AttentionAdapter.AttentionViewHolder createAttentionViewHolder(ViewGroup viewGroup, int positino) {
        // Inflated with attachToRoot false: the parent only supplies layout params, and the
        // RecyclerView attaches the row itself.
        View view = android.view.LayoutInflater.from(context).inflate(R.layout.activity_attention_item, viewGroup, false);
        AttentionAdapter.AttentionViewHolder viewHolder = new AttentionAdapter.AttentionViewHolder(view);
        return viewHolder;
    }

    public void bindAttentionViewHolder(AttentionAdapter.AttentionViewHolder holder, int position) {
        // A missing user resets every field to its default in the else branch, since a recycled
        // row would otherwise keep another user's data.
        if (!EmptyUtils.isEmpty(items.get(position).user)) {
            if (!EmptyUtils.isEmpty(items.get(position).user.avatar)) {
                // The avatar URL is sized to the icon view's measured width and height, and the
                // default user icon serves as placeholder and error image.
                ImageLoader2.loadImage(context, ImageLoader2.getResizedUrl(items.get(position).user.avatar, holder.activity_attention_item_icon.getMeasuredWidth(), holder.activity_attention_item_icon.getMeasuredHeight())
                        , R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon, holder.activity_attention_item_icon);
            } else {
                holder.activity_attention_item_icon.setImageResource(R.drawable.slidingmenu_user_icon);
            }
            if (!EmptyUtils.isEmpty(items.get(position).user.nickName)) {
                holder.activity_attention_item_username.setText(items.get(position).user.nickName);
            } else {
                holder.activity_attention_item_username.setText("");
            }
            // Only the first tag's icon is shown; a null or empty tag list hides the view.
            if (!EmptyUtils.isEmpty(items.get(position).user.tagList)) {
                holder.activity_attention_item_tag.setVisibility(View.VISIBLE);
                Picasso.with(context).load(items.get(position).user.tagList.get(0).iconUrl).into(holder.activity_attention_item_tag);
            } else {
                holder.activity_attention_item_tag.setVisibility(View.GONE);
            }
            // E.g. level 7 shows "Lv7" and 120 fans show "120粉"; missing values fall back to "Lv0"
            // and "0粉".
            if (!EmptyUtils.isEmpty(items.get(position).user.level)) {
                holder.activity_attention_item_rank.setText("Lv" + items.get(position).user.level);
            } else {
                holder.activity_attention_item_rank.setText("Lv0");
            }
            if (!EmptyUtils.isEmpty(items.get(position).user.fansCount)) {
                holder.activity_attention_item_fans.setText(items.get(position).user.fansCount + "粉");
            } else {
                holder.activity_attention_item_fans.setText("0粉");
            }

        } else {
            holder.activity_attention_item_icon.setImageResource(R.drawable.slidingmenu_user_icon);
            holder.activity_attention_item_username.setText("");
            holder.activity_attention_item_tag.setVisibility(View.GONE);
            holder.activity_attention_item_rank.setText("Lv0");
            holder.activity_attention_item_fans.setText("0粉");
        }
        // The position goes into the view tag so the click handler reads the row this view was
        // last bound for. Integer.parseInt on the tag's string form turns it back into an index.
        holder.activity_attention_item_icon.setTag(position);
        holder.activity_attention_item_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onAvatarClick(items.get(Integer.parseInt("" + view.getTag())));
            }
        });
        // isFriend 1 shows mutual follow, 0 shows already following and 2 shows add follow; any
        // other value sets no image.
        if (items.get(position).isFriend == 1)
            holder.activity_attention_item_fans_status.setImageResource(R.drawable.mutual_attention);
        else if (items.get(position).isFriend == 0) {
            holder.activity_attention_item_fans_status.setImageResource(R.drawable.already_attentioned);
        } else if (items.get(position).isFriend == 2) {
            holder.activity_attention_item_fans_status.setImageResource(R.drawable.add_attention);
        }
        holder.activity_attention_item_fans_status.setTag(position);
        // Uses the same tag-to-index lookup as the avatar, but reports through onFansStatusClick;
        // with no listener the click does nothing.
        holder.activity_attention_item_fans_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onFansStatusClick(items.get(Integer.parseInt("" + view.getTag())));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of failing when the list is null.
        return items != null ? items.size() : 0;
    }

    /**
     * The six fields are set by ButterKnife.bind in the constructor, so they are ready as soon as
     * createAttentionViewHolder returns the holder.
     */
    static class AttentionViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.activity_attention_item_icon)
        ImageView activity_attention_item_icon;
        @Bind(R.id.activity_attention_item_fans_status)
        ImageView activity_attention_item_fans_status;
        @Bind(R.id.activity_attention_item_tag)
        ImageView activity_attention_item_tag;
        @Bind(R.id.activity_attention_item_username)
        TextView activity_attention_item_username;
        @Bind(R.id.activity_attention_item_rank)
        TextView activity_attention_item_rank;
        @Bind(R.id.activity_attention_item_fans)
        TextView activity_attention_item_fans;

        public AttentionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
