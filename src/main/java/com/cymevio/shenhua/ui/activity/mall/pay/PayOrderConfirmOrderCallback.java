/*
 * Second action for CreateOrderEntity emissions: it routes them, with the captured activity, to
 * the static onOrderResult rather than onCreateOrder, so the subscribed callback decides the
 * handling.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import com.cymevio.shenhua.entity.mall.order.CreateOrderEntity;

import rx.functions.Action1;

final class PayOrderConfirmOrderCallback
  implements Action1
{

  private final PayOrderConfirmActivity activity;

  private PayOrderConfirmOrderCallback(PayOrderConfirmActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PayOrderConfirmActivity activity) {
    return new PayOrderConfirmOrderCallback(activity);
  }

  @Override
  public void call(Object value) {
    PayOrderConfirmActivity.onOrderResult(activity, (CreateOrderEntity) value);
  }
}
