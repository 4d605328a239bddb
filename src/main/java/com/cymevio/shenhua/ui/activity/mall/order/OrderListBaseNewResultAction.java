package com.cymevio.shenhua.ui.activity.mall.order;

import com.cymevio.shenhua.entity.BaseEntityNew;


import rx.functions.Action1;

/**
 * Forwards each BaseEntityNew emission to handleConfirmResult. This is a separate path from
 * OrderListBaseNewDataAction, which routes the same type to handleCancelResult.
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
    public void call(Object obj) {
        this.fragment.handleConfirmResult((BaseEntityNew) obj);
    }
}
