/*
 * Rx Action1 that casts each emitted value to AfterSellOrderEntity.AfterSellOrderListEntity and
 * hands it to the order list screen's onOrdersLoaded. Any other value type fails with
 * ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import com.cymevio.shenhua.entity.mall.order.AfterSellOrderEntity;

import rx.functions.Action1;

final class OrderListEntityAction implements Action1 {
  private final ServiceOrderListActivity activity;

  private OrderListEntityAction(ServiceOrderListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceOrderListActivity activity) {
    return new OrderListEntityAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onOrdersLoaded((AfterSellOrderEntity.AfterSellOrderListEntity) value);
  }
}
