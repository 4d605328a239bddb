/*
 * Editor-action listener that delegates to SearchActivity.onEditorAction with the same text view,
 * action id and key event, and returns its boolean unchanged, which tells Android whether the
 * action was consumed.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchActivity activity;

    private SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(SearchActivity activity) {
        return new SearchEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return this.activity.onEditorAction(textView, i, keyEvent);
    }
}
