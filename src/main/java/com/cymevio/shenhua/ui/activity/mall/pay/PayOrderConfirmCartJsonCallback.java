/*
 * Captures a Gson JsonArray instead of an activity and, for each cart DataBean emitted, calls the
 * static addOrderItem with that array, so every item of one stream gets the same array.
 */
package com.cymevio.shenhua.ui.activity.mall.pay;

import com.google.gson.JsonArray;
import com.cymevio.shenhua.entity.mall.shoppingcar.Cart;

import rx.functions.Action1;

final class PayOrderConfirmCartJsonCallback
  implements Action1
{

  private final JsonArray array;

  private PayOrderConfirmCartJsonCallback(JsonArray array) {
    this.array = array;
  }

  public static Action1 create(JsonArray array) {
    return new PayOrderConfirmCartJsonCallback(array);
  }

  @Override
  public void call(Object value) {
    PayOrderConfirmActivity.addOrderItem(array, (Cart.DataBeanX.ResultBean.DataBean) value);
  }
}
