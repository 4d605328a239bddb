/*
 * Rx Action1 that casts each emitted value to Void and passes it to the order list screen's
 * onRetryClicked. Built only through create.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

final class OrderListVoidAction implements Action1 {
  private final ServiceOrderListActivity activity;

  private OrderListVoidAction(ServiceOrderListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceOrderListActivity activity) {
    return new OrderListVoidAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onRetryClicked((Void) value);
  }
}
