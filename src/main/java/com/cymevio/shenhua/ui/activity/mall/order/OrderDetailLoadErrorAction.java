package com.cymevio.shenhua.ui.activity.mall.order;

/**
 * Despite its name, this forwards the error to onConfirmError.
 */
final class OrderDetailLoadErrorAction implements rx.b.b {
	private final OrderDetailActivity activity;

	private OrderDetailLoadErrorAction(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public static rx.b.b create(OrderDetailActivity activity) {
		return new OrderDetailLoadErrorAction(activity);
	}

	@Override
	public void call(Object value) {
        // The value must be a Throwable, or the cast throws.
        activity.onConfirmError((Throwable)value);
	}
}
