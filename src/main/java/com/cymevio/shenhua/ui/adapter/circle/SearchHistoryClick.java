/*
 * Click listener that calls SearchHistoryAdapter.onItemClicked with the position captured at
 * creation and the tapped view.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

final class SearchHistoryClick implements View.OnClickListener {
    private final SearchHistoryAdapter adapter;
    private final int position;

    private SearchHistoryClick(SearchHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(SearchHistoryAdapter adapter, int position) {
        return new SearchHistoryClick(adapter, position);
    }

    @Override
    public void onClick(View v) {
        // The position is final, so it is the value given to create, not one looked up at click
        // time.
        adapter.onItemClicked(position, v);
    }
}
