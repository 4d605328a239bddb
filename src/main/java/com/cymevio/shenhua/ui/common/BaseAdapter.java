package com.cymevio.shenhua.ui.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over libraryAdapterList. A new row comes from getItemView, and every row, new or
 * recycled, is filled by initItemView.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context ctx;

    protected List<T> libraryAdapterList = new ArrayList<>();

    public BaseAdapter(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Replaces the rows with the given items. A null list empties the adapter.
     */
    public void resetData(List<T> data) {
        libraryAdapterList.clear();
        addData(data);
    }

    /**
     * Appends the given items; a null list changes nothing.
     */
    public void addData(List<T> data) {
        if (data != null) {
            libraryAdapterList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return libraryAdapterList.size();
    }

    @Override
    public T getItem(int position) {
        return libraryAdapterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getItemView();
        }
        initItemView(position, convertView, parent);
        return convertView;
    }

    /**
     * Creates the view of one row.
     */
    public abstract View getItemView();

    /**
     * Fills the row view for the item at position.
     */
    public void initItemView(int position, View view, ViewGroup viewGroup) {
    }
}
