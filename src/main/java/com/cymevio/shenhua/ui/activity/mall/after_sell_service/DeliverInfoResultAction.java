/*
 * Success callback for the deliver-info request. It casts the emitted value to BaseEntityNew and
 * calls onDeliverInfoResult, which checks oper_code and then either finishes the screen or toasts
 * the message.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import com.cymevio.shenhua.entity.BaseEntityNew;

import rx.functions.Action1;

final class DeliverInfoResultAction implements Action1 {
  private final ServicePostDeliverInfoActivity activity;

  private DeliverInfoResultAction(ServicePostDeliverInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServicePostDeliverInfoActivity activity) {
    return new DeliverInfoResultAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onDeliverInfoResult((BaseEntityNew) value);
  }
}
