package com.cymevio.shenhua.ui.util.utils;

import android.view.View;
import android.widget.ImageView;

/**
 * A row of a CommonAdapter: the CommonViewHolder of the row under the names the picker's adapter
 * uses.
 */
public class ViewHolder {

    private final CommonViewHolder holder;

    ViewHolder(CommonViewHolder holder) {
        this.holder = holder;
    }

    public <T extends View> T getView(int viewId) {
        return holder.findViewById(viewId);
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        holder.setImageResource(viewId, resId);
        return this;
    }

    /**
     * Loads the picture at path into the ImageView with viewId, through the adapter's ImageLoader.
     */
    public ViewHolder setImageByUrl(int viewId, String path) {
        holder.loadImage(viewId, path);
        return this;
    }
}
