package com.cymevio.shenhua.ui.activity.mall.order;

import com.cymevio.shenhua.entity.mall.order.OrderListEntity;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Forwards each OrderListOuterEntity emission to access$4700 on the held fragment. Any other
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
    @LambdaForm$Hidden
    public void call(Object obj) {
        OrderListBaseFragment.access$4700(this.fragment, (OrderListEntity.OrderListOuterEntity) obj);
    }
}
