package com.cymevio.shenhua.ui.adapter.circle;

import rx.functions.Action1;

/**
 * Shared stateless error callback that sends every Throwable to ignoreThreeImageRowThirdClickError.
 */
final class ErrorAction implements Action1 {
    private static final ErrorAction instance = new ErrorAction();

    private ErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        CircleAdapter.ignoreThreeImageRowThirdClickError((Throwable) throwable);
    }
}
