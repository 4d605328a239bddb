package com.cymevio.shenhua.ui.activity.mall.order;


import rx.functions.Action1;

/**
 * Error handler that forwards the Throwable to handleOrderListError. This action keeps the fragment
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
    public void call(Object obj) {
        this.fragment.handleOrderListError((Throwable) obj);
    }
}
