/*
 * Forwards each click to OrderDetailUnpayActivity's onBackClick with the clicked view; the only
 * state is the activity given to create.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import android.view.View;

final class UnpayClickListener implements View.OnClickListener {
	private final OrderDetailUnpayActivity activity;

	private UnpayClickListener(OrderDetailUnpayActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(OrderDetailUnpayActivity activity) {
		return new UnpayClickListener(activity);
	}

	@Override
	public void onClick(View view) {
        activity.onBackClick(view);
	}
}
