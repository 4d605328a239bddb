/*
 * History-item listener that forwards the clicked position to
 * SearchActivity.fillKeywordFromHistory, and since it implements the same interface as
 * SearchHistoryRemoveListener, which activity method runs depends on which listener is registered.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.ui.adapter.circle.SearchHistoryAdapter;

final class SearchHistoryItemListener implements SearchHistoryAdapter.HistoryItemListener {
    private final SearchActivity activity;

    private SearchHistoryItemListener(SearchActivity activity) {
        this.activity = activity;
    }

    public static SearchHistoryAdapter.HistoryItemListener create(SearchActivity activity) {
        return new SearchHistoryItemListener(activity);
    }

    @Override
    public void onItemClick(int position) {
        this.activity.fillKeywordFromHistory(position);
    }
}
