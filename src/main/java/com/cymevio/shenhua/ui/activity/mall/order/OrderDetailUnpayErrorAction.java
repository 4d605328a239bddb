package com.cymevio.shenhua.ui.activity.mall.order;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Error handler for an Rx subscription. It forwards the Throwable to access$4800 on the held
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
    @LambdaForm$Hidden
    public void call(Object obj) {
        OrderDetailUnpayActivity.access$4800(this.activity, (Throwable) obj);
    }
}
