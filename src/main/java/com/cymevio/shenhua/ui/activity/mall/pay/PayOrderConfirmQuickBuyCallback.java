/*
 * Casts each emission to QuickBuyGoodEntity and forwards it with the activity captured at create
 * time to the static onQuickBuyGood; a different type throws ClassCastException inside the
 * subscriber.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import com.cymevio.shenhua.entity.mall.good.QuickBuyGoodEntity;

import rx.functions.Action1;

final class PayOrderConfirmQuickBuyCallback
  implements Action1
{

  private final PayOrderConfirmActivity activity;

  private PayOrderConfirmQuickBuyCallback(PayOrderConfirmActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PayOrderConfirmActivity activity) {
    return new PayOrderConfirmQuickBuyCallback(activity);
  }

  @Override
  public void call(Object value) {
    PayOrderConfirmActivity.onQuickBuyGood(activity, (QuickBuyGoodEntity) value);
  }
}
