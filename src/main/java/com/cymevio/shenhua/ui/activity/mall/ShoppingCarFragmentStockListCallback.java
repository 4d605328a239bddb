/*
 * Per-item Rx action that calls the static NativeShoppingCarFragment.collectStockIssue with each
 * stock DataBean and the List captured at creation. The helper works on that one caller-owned list
 * across all items; no fragment is held.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.shoppingcar.InquireCarItemStock;

import java.util.List;

import rx.functions.Action1;

final class ShoppingCarFragmentStockListCallback implements Action1<InquireCarItemStock.DataBean> {
    private final List list;

    private ShoppingCarFragmentStockListCallback(List list) {
        this.list = list;
    }

    public static Action1<InquireCarItemStock.DataBean> create(List list) {
        return new ShoppingCarFragmentStockListCallback(list);
    }

    @Override
    public void call(InquireCarItemStock.DataBean dataBean) {
        NativeShoppingCarFragment.collectStockIssue(list, dataBean);
    }
}
