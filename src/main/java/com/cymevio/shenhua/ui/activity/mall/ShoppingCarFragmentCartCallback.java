/*
 * Rx action that hands each Cart emitted by a stream to
 * NativeShoppingCarFragment.handleCartResponse. It keeps only the fragment reference supplied to
 * create and adds no logic of its own.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.shoppingcar.Cart;

import rx.functions.Action1;

final class ShoppingCarFragmentCartCallback implements Action1<Cart> {
    private final NativeShoppingCarFragment fragment;

    private ShoppingCarFragmentCartCallback(NativeShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Cart> create(NativeShoppingCarFragment fragment) {
        return new ShoppingCarFragmentCartCallback(fragment);
    }

    @Override
    public void call(Cart cart) {
        fragment.handleCartResponse(cart);
    }
}
