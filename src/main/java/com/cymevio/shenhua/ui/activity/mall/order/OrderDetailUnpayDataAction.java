package com.cymevio.shenhua.ui.activity.mall.order;

import com.cymevio.shenhua.entity.mall.order.OrderDetailEntity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Forwards each OrderDetailEntityOuter emission to access$4700. Emitting any other type throws
 * ClassCastException here, in the subscriber rather than at the source.
 */
final class OrderDetailUnpayDataAction implements Action1 {
    private final OrderDetailUnpayActivity activity;

    private OrderDetailUnpayDataAction(OrderDetailUnpayActivity orderDetailUnpayActivity) {
        this.activity = orderDetailUnpayActivity;
    }

    public static Action1 create(OrderDetailUnpayActivity orderDetailUnpayActivity) {
        return new OrderDetailUnpayDataAction(orderDetailUnpayActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        OrderDetailUnpayActivity.access$4700(this.activity, (OrderDetailEntity.OrderDetailEntityOuter) obj);
    }
}
