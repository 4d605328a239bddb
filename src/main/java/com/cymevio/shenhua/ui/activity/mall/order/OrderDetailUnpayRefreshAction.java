package com.cymevio.shenhua.ui.activity.mall.order;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Rx action that forwards each emission to access$5000 on the held activity. The value must be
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
    @LambdaForm$Hidden
    public void call(Object obj) {
        OrderDetailUnpayActivity.access$5000(this.activity, (Void) obj);
    }
}
