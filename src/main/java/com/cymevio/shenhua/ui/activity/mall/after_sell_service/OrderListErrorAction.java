/*
 * Rx Action1 that casts each emitted value to Throwable and forwards it to the order list screen's
 * onOrdersError. Instances come only from create.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

final class OrderListErrorAction implements Action1 {
  private final ServiceOrderListActivity activity;

  private OrderListErrorAction(ServiceOrderListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceOrderListActivity activity) {
    return new OrderListErrorAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onOrdersError((Throwable) value);
  }
}
