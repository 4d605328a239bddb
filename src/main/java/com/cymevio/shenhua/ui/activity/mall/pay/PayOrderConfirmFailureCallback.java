/*
 * Error action bound to one activity: each Throwable goes to its onCreateOrderError instance
 * method, unlike the static handler used by the singleton cart error callback.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import rx.functions.Action1;

final class PayOrderConfirmFailureCallback
  implements Action1
{

  private final PayOrderConfirmActivity activity;

  private PayOrderConfirmFailureCallback(PayOrderConfirmActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PayOrderConfirmActivity activity) {
    return new PayOrderConfirmFailureCallback(activity);
  }

  @Override
  public void call(Object value) {
    activity.onCreateOrderError((Throwable) value);
  }
}
