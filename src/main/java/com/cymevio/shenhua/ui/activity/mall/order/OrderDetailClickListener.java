/*
 * Forwards every click on the view it is attached to into the detail activity's handleActionClick,
 * passing the clicked view so the activity can branch on its id.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import android.view.View;

final class OrderDetailClickListener implements View.OnClickListener {
	private final OrderDetailActivity activity;

	private OrderDetailClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(OrderDetailActivity activity) {
		return new OrderDetailClickListener(activity);
	}

	@Override
	public void onClick(View view) {
        activity.handleActionClick(view);
	}
}
