package com.cymevio.shenhua.ui.view.recycleviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A BaseRecyclerAdapter whose first row shows a head object, such as an order above its items.
 * The head row is there once setData gave a head; the list items follow it.
 */
public abstract class BaseRecyclerAdapter2<H, T> extends BaseRecyclerAdapter<T> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    protected H headData;

    public void setData(H head) {
        this.headData = head;
    }

    private int getHeadCount() {
        return headData == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeadCount() + dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeadCount() ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEAD ? createHeadViewHolder(parent) : createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            bindHeadViewHolder(holder);
        } else {
            bindItemViewHolder(holder, position - getHeadCount());
        }
    }

    public abstract RecyclerView.ViewHolder createHeadViewHolder(ViewGroup parent);

    public abstract void bindHeadViewHolder(RecyclerView.ViewHolder holder);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type);

    /**
     * position counts from the first list item, not from the head row.
     */
    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
