/*
 * Error action bound to one activity instance: each emitted Throwable is passed to that activity's
 * onQuickOrderError; non-Throwable values fail the cast.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import rx.functions.Action1;

final class PayOrderConfirmErrorCallback
  implements Action1
{

  private final PayOrderConfirmActivity activity;

  private PayOrderConfirmErrorCallback(PayOrderConfirmActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PayOrderConfirmActivity activity) {
    return new PayOrderConfirmErrorCallback(activity);
  }

  @Override
  public void call(Object value) {
    activity.onQuickOrderError((Throwable) value);
  }
}
