/*
 * Per-item Rx action that calls the static NativeShoppingCarFragment.addCartItemJson with each
 * cart DataBean and the JsonArray captured at creation. The helper works on that one caller-owned
 * array across all items; no fragment is held.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.google.gson.JsonArray;
import com.cymevio.shenhua.entity.mall.shoppingcar.Cart;

import rx.functions.Action1;

final class ShoppingCarFragmentJsonCallback implements Action1<Cart.DataBeanX.ResultBean.DataBean> {
    private final JsonArray array;

    private ShoppingCarFragmentJsonCallback(JsonArray array) {
        this.array = array;
    }

    public static Action1<Cart.DataBeanX.ResultBean.DataBean> create(JsonArray array) {
        return new ShoppingCarFragmentJsonCallback(array);
    }

    @Override
    public void call(Cart.DataBeanX.ResultBean.DataBean dataBean) {
        NativeShoppingCarFragment.addCartItemJson(array, dataBean);
    }
}
