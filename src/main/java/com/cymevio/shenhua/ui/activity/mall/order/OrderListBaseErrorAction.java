package com.cymevio.shenhua.ui.activity.mall.order;


import rx.functions.Action1;

/**
 * Error handler that forwards the Throwable to handleCancelError. The fragment has several such
 * handlers, each bound to its own accessor.
 */
final class OrderListBaseErrorAction implements Action1 {
    private final OrderListBaseFragment fragment;

    private OrderListBaseErrorAction(OrderListBaseFragment orderListBaseFragment) {
        this.fragment = orderListBaseFragment;
    }

    public static Action1 create(OrderListBaseFragment orderListBaseFragment) {
        return new OrderListBaseErrorAction(orderListBaseFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.handleCancelError((Throwable) obj);
    }
}
