/*
 * Passes each emitted value to the unpaid-order activity's onRetryClick; casting to Void succeeds
 * only when that value is null.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

final class UnpayRetryAction implements rx.functions.Action1 {
	private final OrderDetailUnpayActivity activity;

	private UnpayRetryAction(OrderDetailUnpayActivity activity) {
		this.activity = activity;
	}

	public static rx.functions.Action1 create(OrderDetailUnpayActivity activity) {
		return new UnpayRetryAction(activity);
	}

	@Override
	public void call(Object value) {
        activity.onRetryClick((Void)value);
	}
}
