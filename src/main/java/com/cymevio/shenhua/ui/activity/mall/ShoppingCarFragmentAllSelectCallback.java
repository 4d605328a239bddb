/*
 * Rx action for Void events that forwards each emission to
 * NativeShoppingCarFragment.toggleAllSelect, passing the Void value through. The fragment is bound
 * once by create.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class ShoppingCarFragmentAllSelectCallback implements Action1<Void> {
    private final NativeShoppingCarFragment fragment;

    private ShoppingCarFragmentAllSelectCallback(NativeShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Void> create(NativeShoppingCarFragment fragment) {
        return new ShoppingCarFragmentAllSelectCallback(fragment);
    }

    @Override
    public void call(Void aVoid) {
        fragment.toggleAllSelect(aVoid);
    }
}
