/*
 * RxJava error callback that casts the emitted value to Throwable and forwards it to the detail
 * activity's onConfirmError, not to onLoadError.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

final class OrderDetailLoadErrorAction implements rx.functions.Action1 {
	private final OrderDetailActivity activity;

	private OrderDetailLoadErrorAction(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public static rx.functions.Action1 create(OrderDetailActivity activity) {
		return new OrderDetailLoadErrorAction(activity);
	}

	@Override
	public void call(Object value) {
        activity.onConfirmError((Throwable)value);
	}
}
