/*
 * Rx Action1 that casts each emitted value to OrderDetailEntity.OrderDetailEntityOuter and hands
 * it to the apply screen's onDetailLoaded. Any other value type fails with ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import com.cymevio.shenhua.entity.mall.order.OrderDetailEntity;

import rx.functions.Action1;

final class ApplyServiceDetailAction implements Action1 {
  private final ServiceApplyServiceActivity activity;

  private ApplyServiceDetailAction(ServiceApplyServiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceApplyServiceActivity activity) {
    return new ApplyServiceDetailAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onDetailLoaded((OrderDetailEntity.OrderDetailEntityOuter) value);
  }
}
