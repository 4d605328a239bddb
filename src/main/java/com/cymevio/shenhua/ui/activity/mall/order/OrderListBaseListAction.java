package com.cymevio.shenhua.ui.activity.mall.order;

import com.cymevio.shenhua.entity.mall.order.OrderListEntity;


import rx.functions.Action1;

/**
 * Forwards each OrderListOuterEntity emission to handleOrderList on the held fragment. Any other
 * emitted type fails the cast with ClassCastException.
 */
final class OrderListBaseListAction implements Action1 {
    private final OrderListBaseFragment fragment;

    private OrderListBaseListAction(OrderListBaseFragment orderListBaseFragment) {
        this.fragment = orderListBaseFragment;
    }

    public static Action1 create(OrderListBaseFragment orderListBaseFragment) {
        return new OrderListBaseListAction(orderListBaseFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.handleOrderList((OrderListEntity.OrderListOuterEntity) obj);
    }
}
