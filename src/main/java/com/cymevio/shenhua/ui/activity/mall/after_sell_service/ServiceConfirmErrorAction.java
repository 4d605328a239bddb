package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

/**
 * Passes a stream failure to onSubmitError. Values must be Throwable, so it belongs in the
 * subscriber's error slot only.
 */
final class ServiceConfirmErrorAction implements Action1 {
  private final ServiceConfirmServiceActivity activity;

  private ServiceConfirmErrorAction(ServiceConfirmServiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceConfirmServiceActivity activity) {
    return new ServiceConfirmErrorAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onSubmitError((Throwable) value);
  }
}
