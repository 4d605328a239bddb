/*
 * Rx Action1 that casts each emitted value to Throwable and forwards it to the apply screen's
 * onLoadError. Instances come only from create.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

final class ApplyServiceErrorAction implements Action1 {
  private final ServiceApplyServiceActivity activity;

  private ApplyServiceErrorAction(ServiceApplyServiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceApplyServiceActivity activity) {
    return new ApplyServiceErrorAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onLoadError((Throwable) value);
  }
}
