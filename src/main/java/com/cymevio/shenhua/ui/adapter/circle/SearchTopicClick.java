/*
 * Click listener that calls SearchTopicAdapter.onItemClicked with the position captured at
 * creation and the tapped view.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

final class SearchTopicClick implements View.OnClickListener {
    private final SearchTopicAdapter adapter;
    private final int position;

    private SearchTopicClick(SearchTopicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(SearchTopicAdapter adapter, int position) {
        return new SearchTopicClick(adapter, position);
    }

    @Override
    public void onClick(View v) {
        // The position is final, so it is the value given to create, not one looked up at click
        // time.
        adapter.onItemClicked(position, v);
    }
}
