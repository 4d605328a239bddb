/*
 * RxJava success callback that casts each emitted value to BaseEntityNew and hands it to the
 * detail activity's onCancelResult; any other emitted type fails the cast.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import com.cymevio.shenhua.entity.BaseEntityNew;

final class OrderDetailResultAction implements rx.functions.Action1 {
	private final OrderDetailActivity activity;

	private OrderDetailResultAction(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public static rx.functions.Action1 create(OrderDetailActivity activity) {
		return new OrderDetailResultAction(activity);
	}

	@Override
	public void call(Object value) {
        activity.onCancelResult((BaseEntityNew)value);
	}
}
