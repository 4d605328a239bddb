/*
 * Rx Action1 that casts each emitted value to Void and passes it to the apply screen's
 * onRetryClicked. Instances are built only through create.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

final class ApplyServiceVoidAction implements Action1 {
  private final ServiceApplyServiceActivity activity;

  private ApplyServiceVoidAction(ServiceApplyServiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceApplyServiceActivity activity) {
    return new ApplyServiceVoidAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onRetryClicked((Void) value);
  }
}
