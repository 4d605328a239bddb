/*
 * RxJava error callback that casts the emitted value to Throwable and forwards it to the detail
 * activity's onCancelError, whatever its class name suggests.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

final class OrderDetailToastErrorAction implements rx.functions.Action1 {
	private final OrderDetailActivity activity;

	private OrderDetailToastErrorAction(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public static rx.functions.Action1 create(OrderDetailActivity activity) {
		return new OrderDetailToastErrorAction(activity);
	}

	@Override
	public void call(Object value) {
        activity.onCancelError((Throwable)value);
	}
}
