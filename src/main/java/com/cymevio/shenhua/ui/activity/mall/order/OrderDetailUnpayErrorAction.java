package com.cymevio.shenhua.ui.activity.mall.order;


import rx.functions.Action1;

/**
 * Error handler for an Rx subscription. It forwards the Throwable to onLoadError on the held
 * activity without inspecting it.
 */
final class OrderDetailUnpayErrorAction implements Action1 {
    private final OrderDetailUnpayActivity activity;

    private OrderDetailUnpayErrorAction(OrderDetailUnpayActivity orderDetailUnpayActivity) {
        this.activity = orderDetailUnpayActivity;
    }

    public static Action1 create(OrderDetailUnpayActivity orderDetailUnpayActivity) {
        return new OrderDetailUnpayErrorAction(orderDetailUnpayActivity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onLoadError((Throwable) obj);
    }
}
