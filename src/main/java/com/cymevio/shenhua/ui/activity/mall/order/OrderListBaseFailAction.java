package com.cymevio.shenhua.ui.activity.mall.order;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Error handler that forwards the Throwable to access$5400. Subscribe it only to the request whose
 * failures that accessor handles.
 */
final class OrderListBaseFailAction implements Action1 {
    private final OrderListBaseFragment fragment;

    private OrderListBaseFailAction(OrderListBaseFragment orderListBaseFragment) {
        this.fragment = orderListBaseFragment;
    }

    public static Action1 create(OrderListBaseFragment orderListBaseFragment) {
        return new OrderListBaseFailAction(orderListBaseFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        OrderListBaseFragment.access$5400(this.fragment, (Throwable) obj);
    }
}
