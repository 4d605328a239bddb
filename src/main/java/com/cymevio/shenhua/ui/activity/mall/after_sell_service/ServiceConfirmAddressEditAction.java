/*
 * Forwards each value from an RxJava Action1 to
 * ServiceConfirmServiceActivity.onAddressEditClicked. The cast to Void means the source must emit
 * only null or Void.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

final class ServiceConfirmAddressEditAction implements Action1 {
  private final ServiceConfirmServiceActivity activity;

  private ServiceConfirmAddressEditAction(ServiceConfirmServiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceConfirmServiceActivity activity) {
    return new ServiceConfirmAddressEditAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onAddressEditClicked((Void) value);
  }
}
