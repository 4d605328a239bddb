/*
 * Base ListView adapter that turns a list of items into rows. getView gets a CommonViewHolder,
 * which either inflates mLayoutResId or reuses the holder tagged on a recycled view, and then
 * passes it with the item to the subclass's bindViewHolder. The constructor keeps the caller's
 * list by reference rather than copying it, so later changes to that list show up in getCount and
 * getItem.
 */
package com.cymevio.shenhua.ui.util.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器
 */

public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mItems;
    protected final int mLayoutResId;
    protected ImageLoader mImageLoader;

    public SimpleListAdapter(Context context, List<T> mItems, int layoutResId, ImageLoader imageLoader) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mItems = mItems;
        this.mLayoutResId = layoutResId;
        this.mImageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old views and content, so bindViewHolder has to set every view
        // it uses.
        CommonViewHolder commonHolder = createViewHolder(position, convertView, parent, mImageLoader);
        this.bindViewHolder(commonHolder, this.getItem(position), mImageLoader);
        return commonHolder.getRootView();
    }

    /**
     * ViewHolder的处理
     *
     * @param position
     * @param convertView
     * @param parent
     */
    private CommonViewHolder createViewHolder(int position, View convertView, ViewGroup parent, ImageLoader imageLoader) {
        CommonViewHolder commonHolder = CommonViewHolder.get(this.mContext, convertView, parent, this.mLayoutResId, position, imageLoader);
        return commonHolder;
    }

    /**
     * 数据的绑定
     *
     * @param commonHolder
     * @param item
     * @param imageLoader
     */
    public abstract void bindViewHolder(CommonViewHolder commonHolder, T item, ImageLoader imageLoader);

}
