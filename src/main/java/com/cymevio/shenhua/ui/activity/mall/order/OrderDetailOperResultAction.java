/*
 * RxJava success callback that casts each emitted value to BaseEntityNew and passes it to the
 * detail activity's onConfirmResult, so it fits only streams that emit that type.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import com.cymevio.shenhua.entity.BaseEntityNew;

final class OrderDetailOperResultAction implements rx.functions.Action1 {
	private final OrderDetailActivity activity;

	private OrderDetailOperResultAction(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public static rx.functions.Action1 create(OrderDetailActivity activity) {
		return new OrderDetailOperResultAction(activity);
	}

	@Override
	public void call(Object value) {
        activity.onConfirmResult((BaseEntityNew)value);
	}
}
