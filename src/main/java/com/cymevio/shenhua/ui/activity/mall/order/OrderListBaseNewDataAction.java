package com.cymevio.shenhua.ui.activity.mall.order;

import com.cymevio.shenhua.entity.BaseEntityNew;


import rx.functions.Action1;

/**
 * Forwards each BaseEntityNew emission to handleCancelResult. OrderListBaseNewResultAction takes the same
 * type but routes it to handleConfirmResult.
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
    public void call(Object obj) {
        this.fragment.handleCancelResult((BaseEntityNew) obj);
    }
}
