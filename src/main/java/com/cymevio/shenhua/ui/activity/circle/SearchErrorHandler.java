/*
 * Single shared RxJava error callback that passes each Throwable to the static
 * SearchActivity.ignoreError and holds no activity reference.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class SearchErrorHandler implements Action1 {
    private static final SearchErrorHandler INSTANCE = new SearchErrorHandler();

    private SearchErrorHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        SearchActivity.ignoreError((Throwable) obj);
    }
}
