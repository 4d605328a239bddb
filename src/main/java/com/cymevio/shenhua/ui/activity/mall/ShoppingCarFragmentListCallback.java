/*
 * Rx action that, when a BaseEntity result arrives, calls
 * NativeShoppingCarFragment.handleDeleteResult with the two raw lists captured at creation plus
 * that result. The lists are held by reference, so the fragment receives the same list objects the
 * caller passed to create, in carts-then-items order.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.BaseEntity;

import java.util.List;

import rx.functions.Action1;

final class ShoppingCarFragmentListCallback implements Action1<BaseEntity> {
    private final NativeShoppingCarFragment fragment;
    private final List carts;
    private final List items;

    private ShoppingCarFragmentListCallback(NativeShoppingCarFragment fragment, List carts, List items) {
        this.fragment = fragment;
        this.carts = carts;
        this.items = items;
    }

    public static Action1<BaseEntity> create(NativeShoppingCarFragment fragment, List carts, List items) {
        return new ShoppingCarFragmentListCallback(fragment, carts, items);
    }

    @Override
    public void call(BaseEntity baseEntity) {
        fragment.handleDeleteResult(carts, items, baseEntity);
    }
}
