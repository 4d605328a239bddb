package com.cymevio.shenhua.ui.activity.mall.order;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Forwards each Void emission to access$4900. The value carries no data, only the fact that the
 * event happened.
 */
final class OrderListBaseRefreshAction implements Action1 {
    private final OrderListBaseFragment fragment;

    private OrderListBaseRefreshAction(OrderListBaseFragment orderListBaseFragment) {
        this.fragment = orderListBaseFragment;
    }

    public static Action1 create(OrderListBaseFragment orderListBaseFragment) {
        return new OrderListBaseRefreshAction(orderListBaseFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        OrderListBaseFragment.access$4900(this.fragment, (Void) obj);
    }
}
