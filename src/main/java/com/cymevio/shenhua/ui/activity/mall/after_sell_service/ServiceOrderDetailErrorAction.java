package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

/**
 * Passes a loading failure to onDetailError. Values must be Throwable, so it belongs in the error
 * slot only.
 */
final class ServiceOrderDetailErrorAction implements Action1 {
  private final ServiceOrderDetailActivity activity;

  private ServiceOrderDetailErrorAction(ServiceOrderDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceOrderDetailActivity activity) {
    return new ServiceOrderDetailErrorAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onDetailError((Throwable) value);
  }
}
