/*
 * Error callback for the request made in submitDeliverInfo. It casts the value to Throwable and
 * calls onDeliverInfoError, which shows the common network-error toast whatever the cause.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

final class DeliverInfoErrorAction implements Action1 {
  private final ServicePostDeliverInfoActivity activity;

  private DeliverInfoErrorAction(ServicePostDeliverInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServicePostDeliverInfoActivity activity) {
    return new DeliverInfoErrorAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onDeliverInfoError((Throwable) value);
  }
}
