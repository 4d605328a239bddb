package com.cymevio.shenhua.ui.activity.mall.pay;

import com.cymevio.shenhua.entity.mall.PayEntity;

import rx.functions.Action1;

/**
 * Forwards each PayEntity to onPayResponse; an emission of any other type throws ClassCastException.
 */
final class PayChannelChoosePayCallback
  implements Action1
{

  private final PayChannelChooseActivity activity;

  private PayChannelChoosePayCallback(PayChannelChooseActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PayChannelChooseActivity activity) {
    return new PayChannelChoosePayCallback(activity);
  }

  @Override
  public void call(Object value) {
    activity.onPayResponse((PayEntity) value);
  }
}
