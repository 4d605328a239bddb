package com.cymevio.shenhua.ui.activity.mall.order;


import rx.functions.Action1;

/**
 * Forwards each Void emission to onRetryClick. The value carries no data, only the fact that the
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
    public void call(Object obj) {
        this.fragment.onRetryClick((Void) obj);
    }
}
