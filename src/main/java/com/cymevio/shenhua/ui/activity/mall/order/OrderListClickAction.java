/*
 * Click listener that passes the clicked view to onBackClick on the held OrderListActivity,
 * keeping a strong reference to that activity for as long as the view holds the listener.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import android.view.View;


final class OrderListClickAction implements View.OnClickListener {
    private final OrderListActivity activity;

    private OrderListClickAction(OrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    public static View.OnClickListener create(OrderListActivity orderListActivity) {
        return new OrderListClickAction(orderListActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
