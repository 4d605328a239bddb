package com.cymevio.shenhua.ui.activity.mall.order;


import rx.functions.Action1;

/**
 * Error handler that forwards the Throwable to handleConfirmError. Subscribe it only to the request whose
 * failures that accessor handles.
 */
final class OrderListBaseFailAction implements Action1 {
    private final OrderListBaseFragment fragment;

    private OrderListBaseFailAction(OrderListBaseFragment orderListBaseFragment) {
        this.fragment = orderListBaseFragment;
    }

    public static Action1 create(OrderListBaseFragment orderListBaseFragment) {
        return new OrderListBaseFailAction(orderListBaseFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.handleConfirmError((Throwable) obj);
    }
}
