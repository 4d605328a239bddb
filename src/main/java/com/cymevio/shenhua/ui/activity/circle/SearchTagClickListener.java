/*
 * Click listener that calls SearchActivity.onSelectTitle with the captured TextView first and the
 * clicked view second, shaped like the hot and suggest listeners but aimed at a different method.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;
import android.widget.TextView;

final class SearchTagClickListener implements View.OnClickListener {
    private final SearchActivity activity;
    private final TextView view;

    private SearchTagClickListener(SearchActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    public static View.OnClickListener create(SearchActivity activity, TextView view) {
        return new SearchTagClickListener(activity, view);
    }

    @Override
    public void onClick(View view) {
        this.activity.onSelectTitle(this.view, view);
    }
}
