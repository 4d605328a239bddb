package com.cymevio.shenhua.ui.activity.mall.order;

import android.view.View;

import com.cymevio.shenhua.ui.adapter.mall.OrderListFragmentAdapter;


/**
 * Adapter item listener that passes the clicked view and its position straight to onOrderButtonClick. The
 * position is read at click time, not captured when created.
 */
final class OrderListItemClickAction implements OrderListFragmentAdapter.OnItemClickListener {
    private final OrderListBaseFragment fragment;

    private OrderListItemClickAction(OrderListBaseFragment orderListBaseFragment) {
        this.fragment = orderListBaseFragment;
    }

    public static OrderListFragmentAdapter.OnItemClickListener create(OrderListBaseFragment orderListBaseFragment) {
        return new OrderListItemClickAction(orderListBaseFragment);
    }

    @Override
    public void onItemClick(View view, int i) {
        this.fragment.onOrderButtonClick(view, i);
    }
}
