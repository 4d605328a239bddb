package com.cymevio.shenhua.ui.adapter.circle;

import rx.functions.Action1;

/**
 * Shared stateless instance that hands errors to ignoreError7; input that is not a Throwable
 * throws ClassCastException.
 */
final class CircleLoadErrorAction2 implements Action1 {
    private static final CircleLoadErrorAction2 instance = new CircleLoadErrorAction2();

    private CircleLoadErrorAction2() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        CircleAdapter.ignoreError7((Throwable) o);
    }
}
