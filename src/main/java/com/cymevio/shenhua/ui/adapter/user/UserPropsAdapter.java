/*
 * Lists the user's props in a RecyclerView and shows each one's count through the counts string
 * resource. addProps appends to the adapter's own list and redraws, while clear empties it without
 * redrawing, so the next addProps refreshes the view. Each row's clicks reach OnPropClickListener
 * with that row's bean.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.user.UserProps;

import java.util.ArrayList;
import java.util.List;

public class UserPropsAdapter extends RecyclerView.Adapter<UserPropsAdapter.ViewHolder>
{

    private Context context;

    private List<UserProps.DataBean> dataList;

    private OnPropClickListener listener;

    /**
     * The list starts empty, so getItemCount is 0 until addProps is called.
     */
    public UserPropsAdapter(Context context)
    {
        this.context = context;
        dataList = new ArrayList<>();
    }

    public void setOnPropClickListener(@NonNull OnPropClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * No notifyDataSetChanged here, so the screen shows the old rows until the next change is
     * posted.
     */
    public void clear()
    {
        if (dataList != null)
            dataList.clear();
    }

    /**
     * The given items are copied into the adapter's list, so later changes to the caller's list do
     * not affect it.
     */
    public void addProps(@NonNull List<UserProps.DataBean> list)
    {
        if (dataList != null)
            dataList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_props, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {

        UserProps.DataBean bean = dataList.get(position);
        // A null bean or a count of zero or less is shown as "0".
        if (bean != null && bean.count > 0)
        {
            holder.itemCount.setText(String.format(context.getString(R.string.counts), bean.count + ""));
        } else
        {
            holder.itemCount.setText(String.format(context.getString(R.string.counts), "0"));
        }

        // RxBinding turns the row's clicks into a stream, and each click sends the bound bean,
        // which may be null, to onPropClick.
        com.jakewharton.rxbinding.view.RxView.clicks(holder.itemView).subscribe(aVoid -> onPropClick(bean, aVoid), UserPropsAdapter::logError);

    }

    /**
     * With no listener set, the click does nothing.
     */
    private void onPropClick(UserProps.DataBean bean, Void aVoid)
    {
        if (listener != null)
            listener.onPropClicked(bean);
    }

    // Errors from the click stream are ignored
    static void logError(Throwable t){
    }

    @Override
    public int getItemCount()
    {
        // Returns 0 when dataList is null.
        return dataList != null ? dataList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.item_prop_count)
        TextView itemCount;


        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnPropClickListener
    {
        void onPropClicked(UserProps.DataBean bean);
    }

}
