package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class HomeErrorHandler implements Action1 {
    private final HomeFragment fragment;
    private final boolean showError;

    private HomeErrorHandler(HomeFragment captured, boolean captured2) {
        this.fragment = captured;
        this.showError = captured2;
    }

    public static Action1 create(HomeFragment captured, boolean captured2) {
        return new HomeErrorHandler(captured, captured2);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onLoadError(this.showError, (Throwable) obj);
    }
}
