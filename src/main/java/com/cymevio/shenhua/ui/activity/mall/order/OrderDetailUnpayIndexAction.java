/*
 * Rx action that calls onGoodsClick on the held activity with the index fixed when create was
 * called, so each item needs its own instance; the emitted value must be null or Void, or the cast
 * throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.mall.order;


import rx.functions.Action1;

final class OrderDetailUnpayIndexAction implements Action1 {
    private final OrderDetailUnpayActivity activity;
    private final int index;

    private OrderDetailUnpayIndexAction(OrderDetailUnpayActivity orderDetailUnpayActivity, int i) {
        this.activity = orderDetailUnpayActivity;
        this.index = i;
    }

    public static Action1 create(OrderDetailUnpayActivity orderDetailUnpayActivity, int i) {
        return new OrderDetailUnpayIndexAction(orderDetailUnpayActivity, i);
    }

    @Override
    public void call(Object obj) {
        this.activity.onGoodsClick(this.index, (Void) obj);
    }
}
