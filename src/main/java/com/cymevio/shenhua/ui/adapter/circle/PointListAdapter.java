/*
 * Lists followed users as checkable rows and keeps a selection of at most five of them for
 * mentioning. Pages arrive through appendItems. Each bind fills the name, avatar, level and tag
 * icons, restores the check state from the entity's isSelect flag and installs a check listener.
 * That listener updates three index-aligned lists of names, user ids and entities, and hands all
 * three to the SelectionListener after each change. The userIds given at construction only mark
 * matching entities with isEq.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.user.AttentionEntity;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PointListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AttentionEntity.Data> items;
    /**
     * These three lists grow and shrink together, so index z in each refers to the same selected
     * user.
     */
    private List<String> selectedNames = new ArrayList<>();
    private List<String> selectedUserIds = new ArrayList<>();
    private List<AttentionEntity.Data> selectedItems = new ArrayList<>();
    private List<String> userIds = new ArrayList<>();
    private SelectionListener listener;
    public interface SelectionListener {
        void onSelectionChanged(List<String> selectedUserIds, List<String> selectedNames, List<AttentionEntity.Data> selectedItems);
    }

    /**
     * userIds keeps the caller's list object, so later changes to it are seen at bind time.
     */
    public PointListAdapter(Context context, List<String> userIds, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
        this.userIds = userIds;
        items = new ArrayList<>();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * A null page is treated as empty but still triggers a refresh.
     */
    public void appendItems(List<AttentionEntity.Data> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (items != null) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public PointListViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View view = View.inflate(context, R.layout.activity_point_item, null);
        return new PointListViewHolder(view);
    }

    public void bindItem(PointListViewHolder holder, int position) {
        try {
            AttentionEntity.Data entity = items.get(position);
            if (!EmptyUtils.isEmpty(entity.user)) {
                if (!EmptyUtils.isEmpty(entity.user.nickName)) {
                    holder.activity_point_item_name.setText(entity.user.nickName);
                } else {
                    holder.activity_point_item_name.setText("");
                }
                
                if (!EmptyUtils.isEmpty(entity.user.avatar)) {
                    String url = ImageLoader2.getResizedUrl(
                            entity.user.avatar,
                            holder.activity_point_item_icon.getMeasuredWidth(),
                            holder.activity_point_item_icon.getMeasuredHeight());
                    ImageLoader2.loadImage(context, url, R.drawable.slidingmenu_user_icon,
                            R.drawable.slidingmenu_user_icon,
                            holder.activity_point_item_icon);
                } else {
                    holder.activity_point_item_icon.setImageResource(R.drawable.slidingmenu_user_icon);
                }
                // A negative level is shown as Lv0; level 3, for example, shows Lv3.
                if (entity.user.level >= 0) {
                    holder.userRank.setText("Lv" + entity.user.level);
                } else {
                    holder.userRank.setText("Lv0");
                }

                // add tag
                if (entity.user.tagList != null && entity.user.tagList.size() > 0) {
                    holder.tagListContainer.setVisibility(View.VISIBLE);
                    holder.tagListContainer.removeAllViews();
                    rx.Observable.from(entity.user.tagList)
                            .subscribe(tag -> addTagIcon(holder, tag));
                } else {
                    holder.tagListContainer.setVisibility(View.INVISIBLE);
                }
            }
            if (entity.isSelect == true) {
                holder.activity_point_item_check.setChecked(true);
            } else {
                holder.activity_point_item_check.setChecked(false);
            }
            // isEq is only ever set to true here, for a user whose id appears in userIds.
            if (!EmptyUtils.isEmpty(userIds) && !EmptyUtils.isEmpty(entity.user)) {
                for (int z = 0; z < userIds.size(); z++) {
                    if (userIds.get(z).equals(entity.user.userId)) {
                        entity.isEq = true;
                    }
                }
            }
            // The check box tag holds the bind time, which onSelectionChanged uses as the start of
            // its 500 ms window.
            holder.activity_point_item_check.setTag(System.currentTimeMillis());
            holder.activity_point_item_name.setTag(position);
            holder.activity_point_item_check.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> onSelectionChanged(entity, holder, buttonView, isChecked));
        }catch (Exception e){

        }
    }

    /**
     * Adds one tag icon of 24 by 12 dp with a 5 dp left gap, loaded by Picasso; at a density of 2
     * that is 48 by 24 px with a 10 px gap.
     */
    void addTagIcon(PointListViewHolder holder, AttentionEntity.Data.User.TagList tag) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        float w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.getResources().getDisplayMetrics());
        float h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.getResources().getDisplayMetrics());
        float m = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) w, (int) h);
        llp.leftMargin = (int)m;
        imageView.setLayoutParams(llp);
        Picasso.with(context).load(tag.iconUrl).into(imageView);
        holder.tagListContainer.addView(imageView);
    }

    final void onSelectionChanged(AttentionEntity.Data entity, PointListViewHolder holder, CompoundButton buttonView, boolean isChecked) {
        // a change within 500 ms of the previous one is reverted
        long now = System.currentTimeMillis();
        // A change less than 500 ms after the last accepted one, or after binding, is undone by
        // flipping the box back.
        if (now - (long)buttonView.getTag() < 500) {
            buttonView.setChecked(!buttonView.isChecked());
            return;
        } else {
            buttonView.setTag(now);
        }
        // Only user touches change the selection; programmatic setChecked calls, such as those in
        // bindItem, leave the lists alone.
        if (buttonView.isPressed()) {
            if (isChecked) {
                entity.isSelect = true;
                // With five users already selected, a sixth tick is undone with a toast and the
                // listener is not called.
                if (selectedUserIds.size() >= 5) {
                    ToastUtil.showToast("@的不能超过5人");
                    entity.isSelect = false;
                    holder.activity_point_item_check.setChecked(false);
                } else {
                    boolean changed = false;
                    // A name already in the selection is not added again, but the listener is
                    // still called.
                    for (int z = 0; z < selectedNames.size(); z++) {
                        if (holder.activity_point_item_name.getText().toString().trim()
                                .equals(selectedNames.get(z))) {
                            changed = true;
                        }
                    }
                    if (changed == false) {
                        selectedItems.add(entity);
                        selectedNames.add(holder.activity_point_item_name.getText().toString().trim());
                        selectedUserIds.add(entity.user.userId);
                    }

                    if (listener != null)
                        listener.onSelectionChanged(selectedUserIds, selectedNames, selectedItems);

                }
            } else {
                // Deselection finds the entry by its displayed name and removes it from all three
                // lists at the same index.
                for (int z = 0; z < selectedNames.size(); z++) {
                    if (holder.activity_point_item_name.getText().toString()
                            .trim().equals(selectedNames.get(z))) {
                        selectedNames.remove(z);
                        selectedUserIds.remove(z);
                        selectedItems.remove(z);
                    }
                }
                entity.isSelect = false;

                if (listener != null)
                    listener.onSelectionChanged(selectedUserIds, selectedNames, selectedItems);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Holder whose five views are filled by the generated ViewBinder when the constructor calls
     * ButterKnife.bind.
     */
    static class PointListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.activity_point_item_icon)
        ImageView activity_point_item_icon;
        @Bind(R.id.activity_point_item_name)
        TextView activity_point_item_name;
        @Bind(R.id.activity_point_item_check)
        CheckBox activity_point_item_check;
        @Bind(R.id.activity_point_item_tag_container)
        LinearLayout tagListContainer;
        @Bind(R.id.activity_point_item_user_rank)
        TextView userRank;

        public PointListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PointListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
