/*
 * History-item listener that forwards the clicked index to SearchActivity.useHistoryItem, and it
 * shares its interface with SearchHistoryItemListener, the two differing only in the activity
 * method they call.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.ui.adapter.circle.SearchHistoryAdapter;

final class SearchHistoryRemoveListener implements SearchHistoryAdapter.HistoryItemListener {
    private final SearchActivity activity;

    private SearchHistoryRemoveListener(SearchActivity activity) {
        this.activity = activity;
    }

    public static SearchHistoryAdapter.HistoryItemListener create(SearchActivity activity) {
        return new SearchHistoryRemoveListener(activity);
    }

    @Override
    public void onItemClick(int which) {
        this.activity.useHistoryItem(which);
    }
}
