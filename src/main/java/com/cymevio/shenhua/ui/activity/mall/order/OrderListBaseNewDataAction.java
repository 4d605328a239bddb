package com.cymevio.shenhua.ui.activity.mall.order;

import com.cymevio.shenhua.entity.BaseEntityNew;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Forwards each BaseEntityNew emission to access$4600. OrderListBaseNewResultAction takes the same
 * type but routes it to access$5100.
 */
final class OrderListBaseNewDataAction implements Action1 {
    private final OrderListBaseFragment fragment;

    private OrderListBaseNewDataAction(OrderListBaseFragment orderListBaseFragment) {
        this.fragment = orderListBaseFragment;
    }

    public static Action1 create(OrderListBaseFragment orderListBaseFragment) {
        return new OrderListBaseNewDataAction(orderListBaseFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        OrderListBaseFragment.access$4600(this.fragment, (BaseEntityNew) obj);
    }
}
