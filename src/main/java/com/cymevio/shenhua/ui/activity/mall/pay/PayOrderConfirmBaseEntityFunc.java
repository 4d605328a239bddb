/*
 * Stateless mapper shared as one static instance: it casts each value to BaseEntityNew and emits
 * whatever PayOrderConfirmActivity.mapAddressResponse returns for it.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import com.cymevio.shenhua.entity.BaseEntityNew;

import rx.functions.Func1;

final class PayOrderConfirmBaseEntityFunc
  implements Func1
{

  private static final PayOrderConfirmBaseEntityFunc instance = new PayOrderConfirmBaseEntityFunc();

  private PayOrderConfirmBaseEntityFunc() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return PayOrderConfirmActivity.mapAddressResponse((BaseEntityNew) value);
  }
}
