package com.cymevio.shenhua.ui.adapter.circle;

import rx.functions.Action1;

/**
 * Shared stateless instance that hands errors to ignoreImageListError; input that is not a
 * Throwable throws ClassCastException.
 */
final class CircleReorderErrorAction implements Action1 {
    private static final CircleReorderErrorAction instance = new CircleReorderErrorAction();

    private CircleReorderErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        CircleAdapter.ignoreImageListError((Throwable) o);
    }
}
