/*
 * Per-item action for cart entries: each emission is cast to the nested
 * Cart.DataBeanX.ResultBean.DataBean type and passed with the captured activity to the static
 * onCartItem.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import com.cymevio.shenhua.entity.mall.shoppingcar.Cart;

import rx.functions.Action1;

final class PayOrderConfirmCartItemCallback
  implements Action1
{

  private final PayOrderConfirmActivity activity;

  private PayOrderConfirmCartItemCallback(PayOrderConfirmActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(PayOrderConfirmActivity activity) {
    return new PayOrderConfirmCartItemCallback(activity);
  }

  @Override
  public void call(Object value) {
    PayOrderConfirmActivity.onCartItem(activity, (Cart.DataBeanX.ResultBean.DataBean) value);
  }
}
