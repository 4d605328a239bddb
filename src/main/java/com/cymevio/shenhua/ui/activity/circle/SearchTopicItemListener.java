/*
 * Topic-adapter item listener that forwards the clicked position to SearchActivity.openTopic,
 * bound to one activity by create and keeping no other state.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.ui.adapter.circle.SearchTopicAdapter;

final class SearchTopicItemListener implements SearchTopicAdapter.OnItemClickListener {
    private final SearchActivity activity;

    private SearchTopicItemListener(SearchActivity activity) {
        this.activity = activity;
    }

    public static SearchTopicAdapter.OnItemClickListener create(SearchActivity activity) {
        return new SearchTopicItemListener(activity);
    }

    @Override
    public void onItemClick(int i) {
        this.activity.openTopic(i);
    }
}
