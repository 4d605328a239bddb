package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import com.cymevio.shenhua.entity.BaseEntityNew;

import rx.functions.Action1;

/**
 * Passes a successful response to onSubmitResult. The cast requires a BaseEntityNew, and any other
 * non-null type throws ClassCastException.
 */
final class ServiceConfirmEntityAction implements Action1 {
  private final ServiceConfirmServiceActivity activity;

  private ServiceConfirmEntityAction(ServiceConfirmServiceActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceConfirmServiceActivity activity) {
    return new ServiceConfirmEntityAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onSubmitResult((BaseEntityNew) value);
  }
}
