package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

/**
 * Forwards each emitted value to onAddressDetailClicked. The cast to Void means the source must
 * emit only null or Void.
 */
final class ServiceConfirmVoidAction implements Action1 {
  private final ServiceConfirmServiceActivity activity;

  private ServiceConfirmVoidAction(ServiceConfirmServiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceConfirmServiceActivity activity) {
    return new ServiceConfirmVoidAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onAddressDetailClicked((Void) value);
  }
}
