/*
 * Rx action for Void events that forwards each emission to
 * NativeShoppingCarFragment.toggleEditSelectAll, passing the Void value through. The fragment is
 * bound once by create.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class ShoppingCarFragmentEditSelectCallback implements Action1<Void> {
    private final NativeShoppingCarFragment fragment;

    private ShoppingCarFragmentEditSelectCallback(NativeShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Void> create(NativeShoppingCarFragment fragment) {
        return new ShoppingCarFragmentEditSelectCallback(fragment);
    }

    @Override
    public void call(Void aVoid) {
        fragment.toggleEditSelectAll(aVoid);
    }
}
