package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import com.cymevio.shenhua.entity.mall.order.AfterSellOrderDetailEntity;

import rx.functions.Action1;

/**
 * Passes a loaded detail response to onDetailLoaded. Values must be
 * AfterSellOrderDetailEntity.ServiceDetailEntityOuter, otherwise a ClassCastException is thrown.
 */
final class ServiceOrderDetailLoadedAction implements Action1 {
  private final ServiceOrderDetailActivity activity;

  private ServiceOrderDetailLoadedAction(ServiceOrderDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServiceOrderDetailActivity activity) {
    return new ServiceOrderDetailLoadedAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onDetailLoaded((AfterSellOrderDetailEntity.ServiceDetailEntityOuter) value);
  }
}
