/*
 * Click listener that calls SearchActivity.onSelectContent with the TextView fixed at creation and
 * the clicked view, in that order.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;
import android.widget.TextView;

final class SearchSuggestClickListener implements View.OnClickListener {
    private final SearchActivity activity;
    private final TextView view;

    private SearchSuggestClickListener(SearchActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    public static View.OnClickListener create(SearchActivity activity, TextView view) {
        return new SearchSuggestClickListener(activity, view);
    }

    /**
     * The parameter shadows the field, so this.view is the captured TextView while the bare view
     * is the one that was clicked.
     */
    @Override
    public void onClick(View view) {
        this.activity.onSelectContent(this.view, view);
    }
}
