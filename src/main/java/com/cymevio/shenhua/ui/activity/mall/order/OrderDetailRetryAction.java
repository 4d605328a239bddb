/*
 * Passes each emitted value to the detail activity's onRetryClick; the cast to Void succeeds only
 * for null, the sole value a Void stream can carry.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

final class OrderDetailRetryAction implements rx.functions.Action1 {
	private final OrderDetailActivity activity;

	private OrderDetailRetryAction(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public static rx.functions.Action1 create(OrderDetailActivity activity) {
		return new OrderDetailRetryAction(activity);
	}

	@Override
	public void call(Object value) {
        activity.onRetryClick((Void)value);
	}
}
