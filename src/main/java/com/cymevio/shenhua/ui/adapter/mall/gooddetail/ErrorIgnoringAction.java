/*
 * Stateless RxJava error callback kept as one shared instance; it passes each Throwable to
 * MallGoodDetailAdapter.ignoreError, whose empty body drops it, so the subscription ends without
 * throwing.
 */
package com.cymevio.shenhua.ui.adapter.mall.gooddetail;

import rx.functions.Action1;

final class ErrorIgnoringAction implements Action1 {
    private static final ErrorIgnoringAction instance = new ErrorIgnoringAction();

    @Override
    public final void call(Object throwable) {
        MallGoodDetailAdapter.ignoreError((Throwable) throwable);
    }

    private ErrorIgnoringAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }
}
