package com.cymevio.shenhua.ui.activity.mall.order;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Error handler that forwards the Throwable to access$5300. The fragment has several such
 * handlers, each bound to its own accessor.
 */
final class OrderListBaseErrorAction implements Action1 {
    private final OrderListBaseFragment fragment;

    private OrderListBaseErrorAction(OrderListBaseFragment orderListBaseFragment) {
        this.fragment = orderListBaseFragment;
    }

    public static Action1 create(OrderListBaseFragment orderListBaseFragment) {
        return new OrderListBaseErrorAction(orderListBaseFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        OrderListBaseFragment.access$5300(this.fragment, (Throwable) obj);
    }
}
