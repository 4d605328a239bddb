/*
 * RxJava error callback that passes each Throwable to onSearchError on the SearchActivity captured
 * by create, adding no handling of its own.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class SearchErrorConsumer implements Action1 {
    private final SearchActivity activity;

    private SearchErrorConsumer(SearchActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SearchActivity activity) {
        return new SearchErrorConsumer(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onSearchError((Throwable) obj);
    }
}
