/*
 * Forwards a Throwable from an RxJava error path to HomeFragment.onLoadError, together with the
 * showError flag fixed when the handler was created.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class HomeErrorHandler implements Action1 {
    private final HomeFragment fragment;
    private final boolean showError;

    private HomeErrorHandler(HomeFragment fragment, boolean showError) {
        this.fragment = fragment;
        this.showError = showError;
    }

    public static Action1 create(HomeFragment fragment, boolean showError) {
        return new HomeErrorHandler(fragment, showError);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onLoadError(this.showError, (Throwable) obj);
    }
}
