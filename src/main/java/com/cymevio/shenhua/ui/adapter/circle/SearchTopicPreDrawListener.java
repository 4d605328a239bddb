/*
 * Pre-draw listener that calls the static SearchTopicAdapter.onHolderPreDraw for the holder
 * captured at creation and returns its result.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.ViewTreeObserver;

final class SearchTopicPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final SearchTopicAdapter.ViewHolder holder;

    private SearchTopicPreDrawListener(SearchTopicAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    public static ViewTreeObserver.OnPreDrawListener create(SearchTopicAdapter.ViewHolder holder) {
        return new SearchTopicPreDrawListener(holder);
    }

    @Override
    public boolean onPreDraw() {
        // Returning false cancels the current drawing pass, so the adapter's result decides
        // whether this frame is drawn.
        return SearchTopicAdapter.onHolderPreDraw(holder);
    }
}
