/*
 * Lists search history strings in a RecyclerView, one TextView row per entry of the LinkedList
 * passed in, which is held by reference. onCreateViewHolder inflates search_history_item, and
 * onBindViewHolder sets the row text through bindHistoryViewHolder. If a listener is present at
 * bind time, it also attaches a click handler that reports the row's position. Call setListener
 * before rows are bound: rows bound earlier get no handler until they are bound again.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

import java.util.LinkedList;

/**
 * 搜索历史记录adapter
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null, since getItemCount and bind call size() without a check.
     */
    private LinkedList<String> historyRecords;
    private HistoryItemListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHistoryViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryViewHolder(parent, viewType);
    }

    public SearchHistoryAdapter(LinkedList<String> historyRecordList) {
        this.historyRecords = historyRecordList;
    }

    public void setListener(HistoryItemListener listener) {
        this.listener = listener;
    }

    public ViewHolder createHistoryViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_history_item, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindHistoryViewHolder(ViewHolder viewHolder, final int position) {
        // With an empty list nothing is set. RecyclerView only binds positions below getItemCount,
        // so get(position) stays in range.
        if (historyRecords.size() > 0) {
            viewHolder.tvHistoryItem.setText(historyRecords.get(position));
            if (listener != null) {
                // The lambda captures the position passed to this bind, so a tap reports that
                // value rather than the holder's current position.
                viewHolder.tvHistoryItem.setOnClickListener(v -> onItemClicked(position, v));
            }
        }
    }

    /**
     * Only reached through handlers installed while listener was non-null.
     */
    void onItemClicked(int position, View view) {
        listener.onItemClick(position);
    }

    @Override
    public int getItemCount() {
        return historyRecords.size();
    }


    public interface HistoryItemListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_history_item)
        TextView tvHistoryItem;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

    }

}
