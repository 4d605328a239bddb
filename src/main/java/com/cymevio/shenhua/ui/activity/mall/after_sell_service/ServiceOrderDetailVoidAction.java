package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

/**
 * Forwards each emitted value to openPostDeliverInfo. The cast to Void means the source must emit
 * only null or Void.
 */
final class ServiceOrderDetailVoidAction implements Action1 {
  private final ServiceOrderDetailActivity activity;

  private ServiceOrderDetailVoidAction(ServiceOrderDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceOrderDetailActivity activity) {
    return new ServiceOrderDetailVoidAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.openPostDeliverInfo((Void) value);
  }
}
