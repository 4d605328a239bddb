/*
 * RxJava success callback that casts each emitted value to the outer order-detail entity and
 * passes it to the activity's showOrderDetail. Its only state is the activity reference fixed at
 * creation.
 */
package com.cymevio.shenhua.ui.activity.mall.order;

import com.cymevio.shenhua.entity.mall.order.OrderDetailEntity;

final class OrderDetailLoadAction implements rx.functions.Action1 {
	private final OrderDetailActivity activity;

	private OrderDetailLoadAction(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public static rx.functions.Action1 create(OrderDetailActivity activity) {
		return new OrderDetailLoadAction(activity);
	}

	@Override
	public void call(Object value) {
        activity.showOrderDetail((OrderDetailEntity.OrderDetailEntityOuter)value);
	}
}
