package com.cymevio.shenhua.ui.adapter.mall;

import rx.functions.Action1;

/**
 * Stateless, so one shared instance sends every error to ignoreError, which logs it.
 */
final class OrderErrorAction implements Action1<Throwable> {
    private static final OrderErrorAction INSTANCE = new OrderErrorAction();

    private OrderErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        OrderListFragmentAdapter.ignoreError(throwable);
    }
}
