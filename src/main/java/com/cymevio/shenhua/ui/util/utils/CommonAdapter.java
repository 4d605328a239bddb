package com.cymevio.shenhua.ui.util.utils;

import android.content.Context;

import java.util.List;

/**
 * SimpleListAdapter whose rows are filled through a ViewHolder, as the picker's adapter does.
 */
public abstract class CommonAdapter<T> extends SimpleListAdapter<T> {

    public CommonAdapter(Context context, List<T> items, int itemLayoutId, ImageLoader imageLoader) {
        super(context, items, itemLayoutId, imageLoader);
    }

    @Override
    public final void bindViewHolder(CommonViewHolder commonHolder, T item, ImageLoader imageLoader) {
        convert(new ViewHolder(commonHolder), item, imageLoader);
    }

    public abstract void convert(ViewHolder helper, T item, ImageLoader imageLoader);
}
