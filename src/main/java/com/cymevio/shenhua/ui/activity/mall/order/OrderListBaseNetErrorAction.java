package com.cymevio.shenhua.ui.activity.mall.order;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Error handler that forwards the Throwable to access$5200. This action keeps the fragment
 * reference alive for as long as the action itself lives.
 */
final class OrderListBaseNetErrorAction implements Action1 {
    private final OrderListBaseFragment fragment;

    private OrderListBaseNetErrorAction(OrderListBaseFragment orderListBaseFragment) {
        this.fragment = orderListBaseFragment;
    }

    public static Action1 create(OrderListBaseFragment orderListBaseFragment) {
        return new OrderListBaseNetErrorAction(orderListBaseFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        OrderListBaseFragment.access$5200(this.fragment, (Throwable) obj);
    }
}
