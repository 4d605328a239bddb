/*
 * Rx action that, for each InquireCarItemStock result, calls
 * NativeShoppingCarFragment.handleStockResult with the ArrayList captured at creation and that
 * result. The fragment receives the same list object given to create, in list-then-result order.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.shoppingcar.InquireCarItemStock;

import java.util.ArrayList;

import rx.functions.Action1;

final class ShoppingCarFragmentStockCallback implements Action1<InquireCarItemStock> {
    private final NativeShoppingCarFragment fragment;
    private final ArrayList list;

    private ShoppingCarFragmentStockCallback(NativeShoppingCarFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    public static Action1<InquireCarItemStock> create(NativeShoppingCarFragment fragment, ArrayList list) {
        return new ShoppingCarFragmentStockCallback(fragment, list);
    }

    @Override
    public void call(InquireCarItemStock inquireCarItemStock) {
        fragment.handleStockResult(list, inquireCarItemStock);
    }
}
