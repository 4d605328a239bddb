/*
 * Dialog listener whose onDelete calls confirmOrder on the held fragment with the position
 * captured when create was called; one instance stands for one position, and nothing runs until
 * the dialog fires onDelete.
 */
package com.cymevio.shenhua.ui.activity.mall.order;


import com.cymevio.shenhua.util.DialogHelper;

final class OrderListBaseRetryAction implements DialogHelper.DeleteListener {
    private final OrderListBaseFragment fragment;
    private final int index;

    private OrderListBaseRetryAction(OrderListBaseFragment orderListBaseFragment, int i) {
        this.fragment = orderListBaseFragment;
        this.index = i;
    }

    public static DialogHelper.DeleteListener create(OrderListBaseFragment orderListBaseFragment, int i) {
        return new OrderListBaseRetryAction(orderListBaseFragment, i);
    }

    @Override
    public void onDelete() {
        this.fragment.confirmOrder(this.index);
    }
}
