package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

/**
 * Forwards each emitted value to onRetryClicked. The cast to Void means the source must emit only
 * null or Void.
 */
final class ServiceOrderDetailRefreshAction implements Action1 {
  private final ServiceOrderDetailActivity activity;

  private ServiceOrderDetailRefreshAction(ServiceOrderDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceOrderDetailActivity activity) {
    return new ServiceOrderDetailRefreshAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onRetryClicked((Void) value);
  }
}
