package com.cymevio.shenhua.ui.activity.mall.order;

import com.cymevio.shenhua.entity.mall.order.OrderDetailEntity;


import rx.functions.Action1;

/**
 * Forwards each OrderDetailEntityOuter emission to onOrderLoaded. Emitting any other type throws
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
    public void call(Object obj) {
        this.activity.onOrderLoaded((OrderDetailEntity.OrderDetailEntityOuter) obj);
    }
}
