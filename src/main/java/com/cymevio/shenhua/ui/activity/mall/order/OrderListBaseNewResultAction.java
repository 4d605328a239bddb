package com.cymevio.shenhua.ui.activity.mall.order;

import com.cymevio.shenhua.entity.BaseEntityNew;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Forwards each BaseEntityNew emission to access$5100. This is a separate path from
 * OrderListBaseNewDataAction, which routes the same type to access$4600.
 */
final class OrderListBaseNewResultAction implements Action1 {
    private final OrderListBaseFragment fragment;

    private OrderListBaseNewResultAction(OrderListBaseFragment orderListBaseFragment) {
        this.fragment = orderListBaseFragment;
    }

    public static Action1 create(OrderListBaseFragment orderListBaseFragment) {
        return new OrderListBaseNewResultAction(orderListBaseFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        OrderListBaseFragment.access$5100(this.fragment, (BaseEntityNew) obj);
    }
}
