/*
 * Shows system notices in a RecyclerView and binds each row's title, content and relative time.
 * Row taps are reported to an optional listener by adapter position. The notice list is held by
 * reference: changes made to it by its owner show up after a notify, and setData swaps it for
 * another list and redraws every row.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.circle.SystemNoticeReceiveEntity;
import com.cymevio.shenhua.util.DateUtil;

import java.util.List;

/**
 * 系统通知列表adapter: one row per notice with its title, content and time.
 */
public class SystemNoticeAdapter extends RecyclerView.Adapter<SystemNoticeAdapter.ViewHolder> {
    /**
     * Kept by reference; SystemReplyFragment appends to and clears this same list.
     */
    private List<SystemNoticeReceiveEntity.TagBean.ListBean> notices;
    /**
     * May stay null, and onItemClicked then ignores taps.
     */
    private OnItemClickListener listener;

    public SystemNoticeAdapter(List<SystemNoticeReceiveEntity.TagBean.ListBean> notices) {
        this.notices = notices;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the new list by reference and rebinds every row. A null list shows nothing.
     */
    public void setData(List<SystemNoticeReceiveEntity.TagBean.ListBean> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_notice, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SystemNoticeReceiveEntity.TagBean.ListBean notice = notices.get(position);
        holder.title.setText(notice.title);
        holder.content.setText(notice.content);
        // createdAt is in milliseconds, e.g. "5分钟前", or the date for notices older than 30 days.
        holder.time.setText(DateUtil.formatRelative(notice.createdAt));
        // The position is fixed when the row is bound. It stays correct after inserts or removals
        // only once the row is bound again, as setData's notifyDataSetChanged does.
        holder.item.setOnClickListener(SystemNoticeClick.create(this, position));
    }

    void onItemClicked(int position, View view) {
        // The listener is read when onItemClicked runs, not when the row was bound.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        // With a null list the count is 0, so onBindViewHolder is never asked to read from it.
        return notices != null ? notices.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item;
        TextView title;
        TextView content;
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            item = (LinearLayout) itemView.findViewById(R.id.item_system_notice);
            title = (TextView) itemView.findViewById(R.id.item_system_notice_title);
            content = (TextView) itemView.findViewById(R.id.item_system_notice_content);
            time = (TextView) itemView.findViewById(R.id.item_system_notice_time);
        }
    }
}
