package com.cymevio.shenhua.ui.activity.mall.order;


import rx.functions.Action1;

/**
 * Rx action that forwards each emission to onRetryClick on the held activity. The value must be
 * null or Void, or the cast throws.
 */
final class OrderDetailUnpayRefreshAction implements Action1 {
    private final OrderDetailUnpayActivity activity;

    private OrderDetailUnpayRefreshAction(OrderDetailUnpayActivity orderDetailUnpayActivity) {
        this.activity = orderDetailUnpayActivity;
    }

    public static Action1 create(OrderDetailUnpayActivity orderDetailUnpayActivity) {
        return new OrderDetailUnpayRefreshAction(orderDetailUnpayActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onRetryClick((Void) obj);
    }
}
