/*
 * RxJava Action1 that hands each emitted value, cast to Boolean, to the activity's hideBillTitle;
 * any other type fails the cast with ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import rx.functions.Action1;

final class PayBillInfoBooleanCallback
  implements Action1
{

  private final PayBillInfoActivity activity;

  private PayBillInfoBooleanCallback(PayBillInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PayBillInfoActivity activity) {
    return new PayBillInfoBooleanCallback(activity);
  }

  @Override
  public void call(Object value) {
    activity.hideBillTitle((Boolean) value);
  }
}
