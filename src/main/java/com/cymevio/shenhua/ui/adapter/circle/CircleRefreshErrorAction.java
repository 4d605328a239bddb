package com.cymevio.shenhua.ui.adapter.circle;

import rx.functions.Action1;

/**
 * Shared stateless instance that hands errors to ignoreThreeImageRowThirdClickError; input that is
 * not a Throwable throws ClassCastException.
 */
final class CircleRefreshErrorAction implements Action1 {
    private static final CircleRefreshErrorAction instance = new CircleRefreshErrorAction();

    private CircleRefreshErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        CircleAdapter.ignoreThreeImageRowThirdClickError((Throwable) o);
    }
}
