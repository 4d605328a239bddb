package com.cymevio.shenhua.ui.activity.mall.pay;

import rx.functions.Action1;

/**
 * Error handler for the pay request; passes the Throwable to the activity's onPayFailure.
 */
final class PayChannelChooseErrorCallback
  implements Action1
{

  private final PayChannelChooseActivity activity;

  private PayChannelChooseErrorCallback(PayChannelChooseActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PayChannelChooseActivity activity) {
    return new PayChannelChooseErrorCallback(activity);
  }

  @Override
  public void call(Object value) {
    activity.onPayFailure((Throwable) value);
  }
}
