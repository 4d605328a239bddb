/*
 * Rx click action that keeps a cart entry and its adapter, so each click on that row calls
 * onGoodClick with the entry captured at bind time.
 */
package com.cymevio.shenhua.ui.adapter.mall;

import com.cymevio.shenhua.entity.mall.shoppingcar.Cart;

import rx.functions.Action1;

final class CartItemClickAction implements Action1<Object> {
    private final CartAdapter adapter;
    private final Cart.DataBeanX.ResultBean.DataBean bean;
    private CartItemClickAction(CartAdapter adapter,Cart.DataBeanX.ResultBean.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
    public static Action1 create(CartAdapter adapter,Cart.DataBeanX.ResultBean.DataBean bean) {
        return new CartItemClickAction(adapter,bean);
    }
    @Override public void call(final Object item) {
        // The click value is cast to Void only to fit onGoodClick's signature.
        adapter.onGoodClick(bean,(Void)item);
    }
}
