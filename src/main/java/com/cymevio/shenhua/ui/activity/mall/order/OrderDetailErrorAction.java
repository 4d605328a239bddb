/*
 * RxJava error callback that casts each emitted value to Throwable and hands it to the detail
 * activity's onLoadError; a non-Throwable value fails the cast.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

final class OrderDetailErrorAction implements rx.functions.Action1 {
	private final OrderDetailActivity activity;

	private OrderDetailErrorAction(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public static rx.functions.Action1 create(OrderDetailActivity activity) {
		return new OrderDetailErrorAction(activity);
	}

	@Override
	public void call(Object value) {
        activity.onLoadError((Throwable)value);
	}
}
