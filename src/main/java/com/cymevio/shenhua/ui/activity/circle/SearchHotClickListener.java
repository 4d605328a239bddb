/*
 * Click listener that passes two views to SearchActivity.onSelectUser: the TextView captured at
 * creation first, then the view that was actually clicked, which need not be the same view.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;
import android.widget.TextView;

final class SearchHotClickListener implements View.OnClickListener {
    private final SearchActivity activity;
    private final TextView view;

    private SearchHotClickListener(SearchActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    public static View.OnClickListener create(SearchActivity activity, TextView view) {
        return new SearchHotClickListener(activity, view);
    }

    @Override
    public void onClick(View view) {
        this.activity.onSelectUser(this.view, view);
    }
}
