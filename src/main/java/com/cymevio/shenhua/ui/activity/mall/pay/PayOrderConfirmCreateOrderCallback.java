/*
 * Success action for an order-creation result: casts each emission to CreateOrderEntity and passes
 * it with the captured activity to the static onCreateOrder; a different type throws
 * ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import com.cymevio.shenhua.entity.mall.order.CreateOrderEntity;

import rx.functions.Action1;

final class PayOrderConfirmCreateOrderCallback
  implements Action1
{

  private final PayOrderConfirmActivity activity;

  private PayOrderConfirmCreateOrderCallback(PayOrderConfirmActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PayOrderConfirmActivity activity) {
    return new PayOrderConfirmCreateOrderCallback(activity);
  }

  @Override
  public void call(Object value) {
    PayOrderConfirmActivity.onCreateOrder(activity, (CreateOrderEntity) value);
  }
}
