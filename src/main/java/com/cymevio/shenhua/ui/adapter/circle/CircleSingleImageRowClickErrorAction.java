package com.cymevio.shenhua.ui.adapter.circle;

import rx.functions.Action1;

/**
 * Shared stateless instance that hands errors to ignoreSingleImageRowClickError; input that is not
 * a Throwable throws ClassCastException.
 */
final class CircleSingleImageRowClickErrorAction implements Action1 {
    private static final CircleSingleImageRowClickErrorAction instance = new CircleSingleImageRowClickErrorAction();

    private CircleSingleImageRowClickErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        CircleAdapter.ignoreSingleImageRowClickError((Throwable) o);
    }
}
