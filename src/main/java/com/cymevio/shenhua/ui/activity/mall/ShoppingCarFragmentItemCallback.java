/*
 * Per-item Rx action that calls the static NativeShoppingCarFragment.addIfSelected with each cart
 * DataBean and the caller's ArrayList captured at creation. Any items the helper collects end up
 * in that same list, and this class never clears it.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.shoppingcar.Cart;

import java.util.ArrayList;

import rx.functions.Action1;

final class ShoppingCarFragmentItemCallback implements Action1<Cart.DataBeanX.ResultBean.DataBean> {
    private final ArrayList list;

    private ShoppingCarFragmentItemCallback(ArrayList list) {
        this.list = list;
    }

    public static Action1<Cart.DataBeanX.ResultBean.DataBean> create(ArrayList list) {
        return new ShoppingCarFragmentItemCallback(list);
    }

    @Override
    public void call(Cart.DataBeanX.ResultBean.DataBean dataBean) {
        NativeShoppingCarFragment.addIfSelected(list, dataBean);
    }
}
