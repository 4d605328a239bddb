/*
 * Subscriber action that casts each emission to DefaultAddressEntity and passes it, with the
 * activity captured at create time, to the static PayOrderConfirmActivity.onDefaultAddress;
 * another type throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import com.cymevio.shenhua.entity.mall.address.DefaultAddressEntity;

import rx.functions.Action1;

final class PayOrderConfirmAddressCallback
  implements Action1
{

  private final PayOrderConfirmActivity activity;

  private PayOrderConfirmAddressCallback(PayOrderConfirmActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PayOrderConfirmActivity activity) {
    return new PayOrderConfirmAddressCallback(activity);
  }

  @Override
  public void call(Object value) {
    PayOrderConfirmActivity.onDefaultAddress(activity, (DefaultAddressEntity) value);
  }
}
