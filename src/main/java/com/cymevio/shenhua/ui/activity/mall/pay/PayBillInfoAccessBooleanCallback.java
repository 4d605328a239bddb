package com.cymevio.shenhua.ui.activity.mall.pay;

import rx.functions.Action1;

/**
 * Forwards each Boolean to showBillTitle; a non-Boolean emission throws ClassCastException on
 * the cast.
 */
final class PayBillInfoAccessBooleanCallback
  implements Action1
{

  private final PayBillInfoActivity activity;

  private PayBillInfoAccessBooleanCallback(PayBillInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PayBillInfoActivity activity) {
    return new PayBillInfoAccessBooleanCallback(activity);
  }

  @Override
  public void call(Object value) {
    activity.showBillTitle((Boolean) value);
  }
}
