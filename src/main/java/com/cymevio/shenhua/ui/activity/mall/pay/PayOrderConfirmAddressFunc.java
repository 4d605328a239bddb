/*
 * Mapping function for an Rx chain: each DefaultAddressEntity goes to the static mapDefaultAddress
 * together with the captured activity, and whatever that returns becomes the next emission
 * downstream.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import com.cymevio.shenhua.entity.mall.address.DefaultAddressEntity;

import rx.functions.Func1;

final class PayOrderConfirmAddressFunc
  implements Func1
{

  private final PayOrderConfirmActivity activity;

  private PayOrderConfirmAddressFunc(PayOrderConfirmActivity activity) {
    this.activity = activity;
  }

  public static Func1 create(PayOrderConfirmActivity activity) {
    return new PayOrderConfirmAddressFunc(activity);
  }

  @Override
  public Object call(Object value) {
    return PayOrderConfirmActivity.mapDefaultAddress(activity, (DefaultAddressEntity) value);
  }
}
