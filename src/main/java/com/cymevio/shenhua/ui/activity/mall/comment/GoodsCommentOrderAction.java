/*
 * RxJava action that casts each emitted item to OrderDetailEntity.OrderDetailEntityOuter and
 * passes it to the activity's onOrderDetailLoaded. The subscribed stream must emit only that type,
 * or the cast throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.mall.comment;

import com.cymevio.shenhua.entity.mall.order.OrderDetailEntity;

final class GoodsCommentOrderAction implements rx.functions.Action1 {
    private final GoodsCommentListActivity activity;

    private GoodsCommentOrderAction(GoodsCommentListActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(GoodsCommentListActivity activity) {
        return new GoodsCommentOrderAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onOrderDetailLoaded((OrderDetailEntity.OrderDetailEntityOuter) o);
    }
}
