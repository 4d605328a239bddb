/*
 * Shows a list of followed users in a RecyclerView, one row per AttentionEntity.Data, and marks
 * each row with its relation to two reference lists. Callers append rows with addData and supply
 * the reference lists through updateRelations, which triggers a full rebind. onCreateViewHolder
 * inflates activity_attention_item into an OtherAttentionViewHolder, and onBindViewHolder fills it
 * through bindItem, which reads the row's nested user object and compares the row's userId against
 * both lists. Taps on the avatar and on the status icon reach the OnAttentionActionListener with
 * the tapped row's data.
 */
package com.cymevio.shenhua.ui.adapter.user;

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
import com.cymevio.shenhua.entity.user.AttentionEntity;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OtherAttentionAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order; created in the constructor and never replaced, so positions from
     * RecyclerView index it directly.
     */
    List<AttentionEntity.Data> items;
    Context context;
    private OnAttentionActionListener listener;

    /**
     * Both start as empty entities so bindItem can read their data fields before updateRelations
     * is first called.
     */
    AttentionEntity attentionEntity = new AttentionEntity();
    AttentionEntity fansEntity = new AttentionEntity();

    public OtherAttentionAdapter(Context c, OnAttentionActionListener l){
        this.context=c;
        this.listener = l;
        items = new ArrayList<AttentionEntity.Data>();
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must call a notify method
     * afterwards; a null list adds nothing.
     */
    public void addData(List<AttentionEntity.Data> item){
        if (item==null) item = new ArrayList<>();
        this.items.addAll(item);
    }

    /**
     * Replaces both reference lists and rebinds every visible row. Neither entity may be null,
     * because bindItem reads their data fields directly.
     */
    public void updateRelations(String type, AttentionEntity attentionEnt, AttentionEntity fansEnt) {
        attentionEntity = attentionEnt;
        fansEntity = fansEnt;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return createItemViewHolder(parent, viewType);
    }

    public OtherAttentionViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(context).inflate(R.layout.activity_attention_item, parent, false);
        return new OtherAttentionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates OtherAttentionViewHolder
        // instances.
        bindItem((OtherAttentionViewHolder) holder, position);
    }

    /**
     * Rebuilt on each bind of a row whose first tag key is "guanliyuan", and only used within that
     * branch.
     */
    private LinearLayout.LayoutParams layoutParams;
    public void bindItem(final OtherAttentionViewHolder holder, final int position){


        if (!EmptyUtils.isEmpty(items.get(position).user)){
            if (!EmptyUtils.isEmpty(items.get(position).user.avatar)){
                // the avatar size depends on the measured view, so load it once the view is laid out
                holder.activity_attention_item_icon.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAvatar(position, holder);
                    }
                });
            } else {
                holder.activity_attention_item_icon.setImageResource(R.drawable.slidingmenu_user_icon);
            }
            if (!EmptyUtils.isEmpty(items.get(position).user.nickName)){
                holder.activity_attention_item_username.setText(items.get(position).user.nickName);
            } else {
                holder.activity_attention_item_username.setText("");
            }
            if (!EmptyUtils.isEmpty(items.get(position).user.level)){
                // Level 5 shows as "Lv5"; an empty level clears the text so a recycled row shows
                // no earlier value.
                holder.activity_attention_item_rank.setText("Lv" + items.get(position).user.level);
            } else {
                holder.activity_attention_item_rank.setText("");
            }
            if (!EmptyUtils.isEmpty(items.get(position).user.fansCount)){
                // A count of 12 shows as "12粉"; an empty count falls back to "0粉".
                holder.activity_attention_item_fans.setText(items.get(position).user.fansCount + "粉");
            } else {
                holder.activity_attention_item_fans.setText("0粉");
            }
            if (!EmptyUtils.isEmpty(items.get(position).user.tagList)){
                // Only the first tag is shown. Key "guanliyuan" gets a fixed 35 by 13 dp size with
                // a 6 dp left margin, centered vertically; any other key restores the params
                // captured when the holder was created, so a recycled row does not keep that fixed
                // size.
                if (items.get(position).user.tagList.get(0).key.equals("guanliyuan")){
                    holder.activity_attention_item_tag.setVisibility(View.VISIBLE);
                    layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 35), DensityUtils.dip2px(context, 13));
                    layoutParams.leftMargin = DensityUtils.dip2px(context, 6);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    holder.activity_attention_item_tag.setLayoutParams(layoutParams);
                    Picasso.with(context).load(items.get(position).user.tagList.get(0).iconUrl).into(holder.activity_attention_item_tag);
                } else {
                    holder.activity_attention_item_tag.setVisibility(View.VISIBLE);
                    holder.activity_attention_item_tag.setLayoutParams(holder.defaultTagParams);
                    Picasso.with(context).load(items.get(position).user.tagList.get(0).iconUrl).into(holder.activity_attention_item_tag);
                }
            } else {
                // With no tags the tag view is hidden and its space collapses.
                holder.activity_attention_item_tag.setVisibility(View.GONE);
            }
        } else {
            holder.activity_attention_item_username.setText("");
            holder.activity_attention_item_rank.setText("");
        }

        // The bind-time position is stored as the view's tag and read back on click: a tag of 3
        // becomes the string "3", is parsed to 3, and items.get(3) goes to the listener.
        holder.activity_attention_item_icon.setTag(position);
        holder.activity_attention_item_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(items.get(Integer.parseInt("" + v.getTag())));
                }
            }
        });

        // Sets isAttented when any entry of attentionEntity.data has the same userId as this row,
        // stopping at the first match. Each entry's userId must be non-null, since equals is
        // called on it.
        if (!EmptyUtils.isEmpty(attentionEntity.data)) {
            for (int i = 0; i < attentionEntity.data.size(); i++) {
                if (attentionEntity.data.get(i).userId.equals(items.get(position).userId)) {
                    items.get(position).isAttented = true;
                    break;
                }
            }
        }

        // Same search against fansEntity.data, setting isFansed instead.
        if (!EmptyUtils.isEmpty(fansEntity.data)) {
            for (int i = 0; i < fansEntity.data.size(); i++) {
                if (fansEntity.data.get(i).userId.equals(items.get(position).userId)) {
                    items.get(position).isFansed = true;
                    break;
                }
            }
        }

        // Both flags give mutual_attention and isAttented alone gives already_attentioned; the
        // other two cases both give add_attention, so isAttented false with isFansed true shows
        // add_attention.
        if (items.get(position).isAttented && items.get(position).isFansed) {
            holder.activity_attention_item_fans_status.setImageResource(R.drawable.mutual_attention);
        } else if (!items.get(position).isAttented && items.get(position).isFansed) {
            holder.activity_attention_item_fans_status.setImageResource(R.drawable.add_attention);
        } else if (items.get(position).isAttented && !items.get(position).isFansed) {
            holder.activity_attention_item_fans_status.setImageResource(R.drawable.already_attentioned);
        } else if (!items.get(position).isAttented && !items.get(position).isFansed) {
            holder.activity_attention_item_fans_status.setImageResource(R.drawable.add_attention);
        }

        holder.activity_attention_item_fans_status.setTag(position);
        holder.activity_attention_item_fans_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStatusClick(items.get(Integer.parseInt("" + v.getTag())));
                }
            }
        });
    }

    /**
     * Called from the posted Runnable after layout, so the measured width and height are the
     * icon's laid-out size, which ImageLoader2.getResizedUrl uses to build the requested URL. The
     * user icon is both placeholder and error image.
     */
    void loadAvatar(int position, OtherAttentionViewHolder holder) {
        ImageLoader2.loadImage(context,
                ImageLoader2.getResizedUrl(items.get(position).user.avatar, holder.activity_attention_item_icon.getMeasuredWidth(), holder.activity_attention_item_icon.getMeasuredHeight()) ,
                R.drawable.slidingmenu_user_icon,
                R.drawable.slidingmenu_user_icon,
                holder.activity_attention_item_icon);
    }

    @Override
    public int getItemCount() {
        return items!=null?items.size():0;
    }


    /**
     * Holds the six row views that ButterKnife.bind fills in the constructor.
     */
    static class OtherAttentionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.activity_attention_item_icon)
        ImageView activity_attention_item_icon;
        @Bind(R.id.activity_attention_item_tag)
        ImageView activity_attention_item_tag;
        @Bind(R.id.activity_attention_item_fans_status)
        ImageView activity_attention_item_fans_status;
        @Bind(R.id.activity_attention_item_username)
        TextView activity_attention_item_username;
        @Bind(R.id.activity_attention_item_rank)
        TextView activity_attention_item_rank;
        @Bind(R.id.activity_attention_item_fans)
        TextView activity_attention_item_fans;
        ViewGroup.LayoutParams defaultTagParams;

        public OtherAttentionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Captured right after binding, before bindItem can replace the tag's params, so rows
            // whose tag key is not "guanliyuan" can restore the layout's original size.
            defaultTagParams = activity_attention_item_tag.getLayoutParams();
        }
    }

    /**
     * Both callbacks receive the row's data object, not its position.
     */
    public interface OnAttentionActionListener{
        void onItemClick(AttentionEntity.Data item);
        void onStatusClick(AttentionEntity.Data item);
    }
}
