package com.cymevio.shenhua.ui.activity.mall.order;

import com.cymevio.shenhua.entity.BaseEntity;


import rx.functions.Action1;

/**
 * Forwards each BaseEntity emission to handleTokenResult on the held fragment. Any other type fails the
 * cast with ClassCastException.
 */
final class OrderListBaseDataAction implements Action1 {
    private final OrderListBaseFragment fragment;

    private OrderListBaseDataAction(OrderListBaseFragment orderListBaseFragment) {
        this.fragment = orderListBaseFragment;
    }

    public static Action1 create(OrderListBaseFragment orderListBaseFragment) {
        return new OrderListBaseDataAction(orderListBaseFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.handleTokenResult((BaseEntity) obj);
    }
}
