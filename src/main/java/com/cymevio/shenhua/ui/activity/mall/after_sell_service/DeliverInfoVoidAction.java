/*
 * Receives each throttled save-button click from ServicePostDeliverInfoActivity.initWidget and
 * calls submitIfValid. Nothing is sent unless validation passes.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

final class DeliverInfoVoidAction implements Action1 {
  private final ServicePostDeliverInfoActivity activity;

  private DeliverInfoVoidAction(ServicePostDeliverInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServicePostDeliverInfoActivity activity) {
    return new DeliverInfoVoidAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.submitIfValid((Void) value);
  }
}
