/*
 * Shows a list of fan entries in a RecyclerView using the same row layout as
 * OtherAttentionAdapter, taking each row's display data from its nested fans object and matching
 * rows by fansId. Rows are appended with addData or removed with clear, and updateRelations
 * supplies two reference lists and rebinds. bindItem fills name, level, count, tag and avatar,
 * then sets the row's relation flags and status icon from those lists. Avatar and status taps go
 * to the OnFansActionListener with the tapped row's data.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.user.AttentionEntity;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.EmptyUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OtherFansAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order; created in the constructor and never replaced, so RecyclerView
     * positions index it directly.
     */
    List<AttentionEntity.Data> items;
    Context context;
    private OnFansActionListener listener;

    /**
     * Both start as empty entities so bindItem can read their data fields before updateRelations
     * is first called.
     */
    AttentionEntity attentionEntity = new AttentionEntity();
    AttentionEntity fansEntity = new AttentionEntity();

    public OtherFansAdapter(Context c, OnFansActionListener l){
        this.context=c;
        this.listener = l;
        items = new ArrayList<AttentionEntity.Data>();
    }

    /**
     * Appends without notifying, so the caller must call a notify method afterwards; a null list
     * adds nothing.
     */
    public void addData(List<AttentionEntity.Data> item){
        if (item==null) item = new ArrayList<>();
        this.items.addAll(item);
    }

    /**
     * Unlike addData, this notifies immediately, so the list redraws empty at once.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces both reference lists and rebinds every visible row; neither entity may be null,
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

    public OtherFansViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View v = android.view.LayoutInflater.from(context).inflate(R.layout.activity_attention_item, parent, false);
        return new OtherFansViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((OtherFansViewHolder) holder, position);
    }

    private LinearLayout.LayoutParams layoutParams;
    public void bindItem(final OtherFansViewHolder holder, final int position){
        if (!EmptyUtils.isEmpty(items.get(position).fans)){
            if (!EmptyUtils.isEmpty(items.get(position).fans.avatar)){
                // Picasso is given the application context from ClubApp rather than the adapter's
                // context, and the user icon serves as both placeholder and error image.
                Picasso.with(ClubApp.getInstance().getAppContext()).load(items.get(position).fans.avatar).placeholder(R.drawable.slidingmenu_user_icon).error(R.drawable.slidingmenu_user_icon).into(holder.activity_attention_item_icon);
            } else {
                // Cancels any load still pending for this recycled ImageView before setting the
                // default icon; otherwise an earlier row's avatar could arrive later and replace
                // it.
                Picasso.with(ClubApp.getInstance().getAppContext()).cancelRequest(holder.activity_attention_item_icon);
                holder.activity_attention_item_icon.setImageResource(R.drawable.slidingmenu_user_icon);
            }
            if (!EmptyUtils.isEmpty(items.get(position).fans.nickName)){
                holder.activity_attention_item_username.setText(items.get(position).fans.nickName);
            } else {
                holder.activity_attention_item_username.setText("");
            }
            if (!EmptyUtils.isEmpty(items.get(position).fans.level)){
                // Level 5 shows as "Lv5"; an empty count on the next check shows "0粉", and 12
                // shows "12粉".
                holder.activity_attention_item_rank.setText("Lv" + items.get(position).fans.level);
            } else {
                holder.activity_attention_item_rank.setText("");
            }
            if (!EmptyUtils.isEmpty(items.get(position).fans.fansCount)){
                holder.activity_attention_item_fans.setText(items.get(position).fans.fansCount + "粉");
            } else {
                holder.activity_attention_item_fans.setText("0粉");
            }
            if (!EmptyUtils.isEmpty(items.get(position).fans.tagList)){
                // Only the first tag is shown. Key "guanliyuan" gets a fixed 28 by 12 dp size with
                // a 6 dp left margin, centered vertically; other keys restore the params captured
                // when the holder was created.
                if (items.get(position).fans.tagList.get(0).key.equals("guanliyuan")){
                    holder.activity_attention_item_tag.setVisibility(View.VISIBLE);
                    layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 28), DensityUtils.dip2px(context, 12));
                    layoutParams.leftMargin = DensityUtils.dip2px(context, 6);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    holder.activity_attention_item_tag.setLayoutParams(layoutParams);
                    Picasso.with(context).load(items.get(position).fans.tagList.get(0).iconUrl).into(holder.activity_attention_item_tag);
                } else {
                    holder.activity_attention_item_tag.setLayoutParams(holder.tagLayoutParams);
                    holder.activity_attention_item_tag.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(items.get(position).fans.tagList.get(0).iconUrl).into(holder.activity_attention_item_tag);
                }
            } else {
                holder.activity_attention_item_tag.setVisibility(View.GONE);
            }
        } else {
            // With no fans object every field is reset and the tag hidden, so nothing from a
            // previously bound row remains.
            Picasso.with(ClubApp.getInstance().getAppContext()).cancelRequest(holder.activity_attention_item_icon);
            holder.activity_attention_item_icon.setImageResource(R.drawable.slidingmenu_user_icon);
            holder.activity_attention_item_username.setText("");
            holder.activity_attention_item_rank.setText("");
            holder.activity_attention_item_fans.setText("0粉");
            holder.activity_attention_item_tag.setVisibility(View.GONE);
        }
        // The bind-time position is stored as the tag and parsed back on click: tag 3 becomes "3",
        // then 3, and items.get(3) goes to the listener.
        holder.activity_attention_item_icon.setTag(position);
        holder.activity_attention_item_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(items.get(Integer.parseInt("" + v.getTag())));
                }
            }
        });

        // Matches reference entries by their userId against this row's fansId, stopping at the
        // first match; each entry's userId must be non-null, since equals is called on it.
        if (!EmptyUtils.isEmpty(attentionEntity.data)) {
            for (int i = 0; i < attentionEntity.data.size(); i++) {
                if (attentionEntity.data.get(i).userId.equals(items.get(position).fansId)) {
                    items.get(position).isAttented = true;
                    break;
                }
            }
        }

        if (!EmptyUtils.isEmpty(fansEntity.data)) {
            for (int i = 0; i < fansEntity.data.size(); i++) {
                if (fansEntity.data.get(i).userId.equals(items.get(position).fansId)) {
                    items.get(position).isFansed = true;
                    break;
                }
            }
        }

        // Both flags give mutual_attention and isAttented alone gives already_attentioned; both
        // remaining cases show add_attention.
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

    @Override
    public int getItemCount() {
        return items!=null?items.size():0;
    }


    /**
     * Holds the six row views that ButterKnife.bind fills in the constructor.
     */
    static class OtherFansViewHolder extends RecyclerView.ViewHolder {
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
        ViewGroup.LayoutParams tagLayoutParams;

        public OtherFansViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Captured before bindItem can replace the tag's params, so rows whose tag key is not
            // "guanliyuan" get the layout's original size back.
            tagLayoutParams = activity_attention_item_tag.getLayoutParams();
        }
    }

    /**
     * Both callbacks receive the row's data object, not its position.
     */
    public interface OnFansActionListener{
        void onItemClick(AttentionEntity.Data item);
        void onStatusClick(AttentionEntity.Data item);
    }
}
