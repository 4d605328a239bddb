/*
 * User-adapter item listener that forwards the clicked index to
 * SearchActivity.checkTokenAndOpenUser, passing it through unchanged and doing no range check of
 * its own.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.ui.adapter.circle.SearchUserAdapter;

final class SearchUserItemListener implements SearchUserAdapter.OnItemClickListener {
    private final SearchActivity activity;

    private SearchUserItemListener(SearchActivity activity) {
        this.activity = activity;
    }

    public static SearchUserAdapter.OnItemClickListener create(SearchActivity activity) {
        return new SearchUserItemListener(activity);
    }

    @Override
    public void onItemClick(int which) {
        this.activity.checkTokenAndOpenUser(which);
    }
}
