package com.cymevio.shenhua.ui.view.recycleviewadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * A BaseRecyclerAdapter whose rows are BaseViewHolders, bound with ButterKnife when made. Subclasses
 * create a row from the inflater and bind it from the item itself; context is the list's context.
 */
public abstract class BaseRecyclerAdapter3 extends BaseRecyclerAdapter<Object> {

    protected Context context;

    /**
     * A row whose @Bind fields are bound to its view.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return onCreateViewHolder(parent, LayoutInflater.from(context), viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(dataList.get(position), (BaseViewHolder) holder, position);
    }

    protected abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, LayoutInflater layoutInflater, int viewType);

    protected abstract void onBindViewHolder(@NonNull Object entity, BaseViewHolder holder, int position);
}
