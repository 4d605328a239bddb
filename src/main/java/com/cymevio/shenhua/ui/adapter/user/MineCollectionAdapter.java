/*
 * Lists the user's collected posts in rows that swipe open to show a delete button. The caller
 * supplies the list, and it is kept by reference. itemManager tracks the open or closed state of
 * each row's SwipeLayout. renderItem fills the author name, title, level, badge and avatar, then
 * wires the delete and row clicks. Clicks reach CollectionActionListener as positions. A delete
 * tap while a row is open closes all rows instead of being reported.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.content.Context;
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

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.user.UserCollectionEntity;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.ImageLoader2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MineCollectionAdapter extends RecyclerSwipeAdapter {

    private Context context;

    /**
     * Built with this adapter, so it can refresh rows when swipe state changes.
     */
    private SwipeItemRecyclerMangerImpl itemManager = new SwipeItemRecyclerMangerImpl(this);
    /**
     * Kept as given and not copied, so changes the caller makes to this list show after a notify.
     */
    private List<UserCollectionEntity.Posts> collections;
    private CollectionActionListener listener;

    public interface CollectionActionListener {
        public void onItemClick(int position);

        public void onDeleteClick(int position);

    }

    public MineCollectionAdapter(Context context, List<UserCollectionEntity.Posts> collections) {
        this.context = context;
        this.collections = collections;
    }

    public void setListener(CollectionActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, whatever its position.
        return R.id.item_collections_swipe;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCollectionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        renderItem((ColleactionViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return collections != null ? collections.size() : 0;
    }

    public ColleactionViewHolder createCollectionViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_collections, parent, false);
        return new ColleactionViewHolder(rootView);
    }

    public void renderItem(ColleactionViewHolder holder, int position) {

        // Registers the row with itemManager before the data is filled in, so swipe state follows
        // the position rather than the recycled view.
        itemManager.bindView(holder.itemView, position);
        if (collections != null) {
            final UserCollectionEntity.Posts collectItem = collections.get(position);

            // A null author gives a blank name, "lv0", the landlord badge and the default avatar.
            if (collectItem.author != null && !TextUtils.isEmpty(collectItem.author.nickName)) {
                holder.itemText.setText(collectItem.author.nickName);
            } else {
                holder.itemText.setText("");
            }

            if (!TextUtils.isEmpty(collectItem.title)) {
                holder.itemTopic.setText(collectItem.title);
            } else {
                holder.itemTopic.setText("");
            }
            if (collectItem.author != null && !TextUtils.isEmpty(collectItem.author.level)) {
                // For example, level "3" shows "lv3".
                holder.itemUserRank.setText("lv" + collectItem.author.level);
            } else {
                holder.itemUserRank.setText("lv0");
            }
            if (collectItem.author != null && !EmptyUtils.isEmpty(collectItem.author.tagList)) {

                holder.itemUserType.setVisibility(View.VISIBLE);
                Picasso.with(context).load(collectItem.author.tagList.get(0).iconUrl).into(holder.itemUserType);
            } else {
                holder.itemUserType.setImageResource(R.drawable.landlord);
            }
            // Posting defers loading until after layout, so the measured width and height used for
            // the thumbnail URL are known.
            holder.itemUserHead.post(() -> loadAvatar(collectItem, holder));// 获取高宽后再去请求加载网络图片
            // The lambdas capture the position at bind time.
            holder.itemDelete.setOnClickListener(v -> onDeleteClick(position, v));  // 点击删除布局删除当前收藏
            holder.itemCollection.setOnClickListener(v -> onItemClick(position, v));
        }

    }


    /**
     * Any exception while building the URL or loading is printed and swallowed, leaving the avatar
     * unchanged.
     */
    void loadAvatar(UserCollectionEntity.Posts collectItem, ColleactionViewHolder holder) {
        try {
            if (collectItem.author != null && !EmptyUtils.isEmpty(collectItem.author.avatar))
                ImageLoader2.load(context, ClubApp.buildThumbnailUrl(collectItem.author.avatar, holder.itemUserHead.getMeasuredWidth(), holder.itemUserHead.getMeasuredHeight()), R.drawable.slidingmenu_user_icon, R.drawable.slidingmenu_user_icon, holder.itemUserHead);
            else
                holder.itemUserHead.setImageResource(R.drawable.slidingmenu_user_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理item点击事件的监听器方法
     */
     final void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    /**
     * 处理删除布局点击事件
     */
    void onDeleteClick(int position, View view) {
        if (listener != null) {
            List<Integer> items = itemManager.getOpenItems();
            // A first open-item entry other than -1 means a row is open. The tap then closes all
            // rows and returns without reporting a delete.
            if (items != null && items.get(0) != -1) {
                itemManager.closeAllItems();
                return;
            }
            listener.onDeleteClick(position);
        }
    }

    /**
     * Closes any open row without notifying the listener.
     */
    public void closeOpenItem() {
        if (itemManager != null) {
            List<Integer> items = itemManager.getOpenItems();
            if (items != null && items.get(0) != -1)
                itemManager.closeAllItems();
        }
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    class ColleactionViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_collections_swipe)
        SwipeLayout itemSwipeLayout;
        @Bind(R.id.item_collections_delete)
        TextView itemDelete;
        @Bind(R.id.item_collections_text)
        TextView itemText;
        @Bind(R.id.item_collections_user_head)
        ImageView itemUserHead;
        @Bind(R.id.item_collections_topic)
        TextView itemTopic;
        @Bind(R.id.item_collections_user_type)
        ImageView itemUserType;
        @Bind(R.id.item_collections_user_rank)
        TextView itemUserRank;
        @Bind(R.id.item_collections_item)
        LinearLayout itemCollection;

        ColleactionViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }

    }


}
