package com.cymevio.shenhua.ui.view.recycleviewadapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one list of items, one row per item. Subclasses create and bind the
 * rows; the data setters only change the list, and the caller tells the adapter to refresh.
 *
 * dataList and items are two names for the same list, as subclasses written at different times
 * use both; the setters keep them the same object.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> dataList = new ArrayList<>();
    protected List<T> items = dataList;

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Replaces the list with a copy of data; null empties it.
     */
    public void setData(List<T> data) {
        dataList.clear();
        addData(data);
    }

    /**
     * Appends data; null appends nothing.
     */
    public void addData(List<T> data) {
        if (data != null) {
            dataList.addAll(data);
        }
    }

    /**
     * setData under the names the image and order lists use.
     */
    public void setImages(List<T> images) {
        setData(images);
    }

    public void setOrders(List<T> orders) {
        setData(orders);
    }

    /**
     * Empties the list and refreshes the rows.
     */
    public void clearImages() {
        dataList.clear();
        notifyDataSetChanged();
    }
}
