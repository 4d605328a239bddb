package com.cymevio.shenhua.ui.activity.mall.order;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Error handler that forwards the Throwable to access$4800 on the held fragment. It passes the
 * Throwable on unchanged and does not log it.
 */
final class OrderListBaseLoadErrorAction implements Action1 {
    private final OrderListBaseFragment fragment;

    private OrderListBaseLoadErrorAction(OrderListBaseFragment orderListBaseFragment) {
        this.fragment = orderListBaseFragment;
    }

    public static Action1 create(OrderListBaseFragment orderListBaseFragment) {
        return new OrderListBaseLoadErrorAction(orderListBaseFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        OrderListBaseFragment.access$4800(this.fragment, (Throwable) obj);
    }
}
