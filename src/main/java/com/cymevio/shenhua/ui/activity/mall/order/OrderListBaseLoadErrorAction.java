package com.cymevio.shenhua.ui.activity.mall.order;


import rx.functions.Action1;

/**
 * Error handler that forwards the Throwable to handleTokenError on the held fragment. It passes the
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
    public void call(Object obj) {
        this.fragment.handleTokenError((Throwable) obj);
    }
}
