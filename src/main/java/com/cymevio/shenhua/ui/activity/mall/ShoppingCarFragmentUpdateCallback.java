/*
 * Rx action for Void events that forwards each emission to
 * NativeShoppingCarFragment.onSeeGoodClick, passing the Void value through. The fragment is bound
 * once by create.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class ShoppingCarFragmentUpdateCallback implements Action1<Void> {
    private final NativeShoppingCarFragment fragment;

    private ShoppingCarFragmentUpdateCallback(NativeShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Void> create(NativeShoppingCarFragment fragment) {
        return new ShoppingCarFragmentUpdateCallback(fragment);
    }

    @Override
    public void call(Void aVoid) {
        fragment.onSeeGoodClick(aVoid);
    }
}
