/*
 * Singleton error action holding no activity reference; each Throwable goes to the static
 * PayOrderConfirmActivity.onLoadError, so one instance can be reused across subscriptions.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import rx.functions.Action1;

final class PayOrderConfirmCartErrorCallback
  implements Action1
{

  private static final PayOrderConfirmCartErrorCallback instance = new PayOrderConfirmCartErrorCallback();

  private PayOrderConfirmCartErrorCallback() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    PayOrderConfirmActivity.onLoadError((Throwable) value);
  }
}
