/*
 * Rx error action that passes each Throwable to NativeShoppingCarFragment.onCartError. The
 * fragment is fixed by create, and the private constructor leaves create as the only entry point.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class ShoppingCarFragmentCartErrorCallback implements Action1<Throwable> {
    private final NativeShoppingCarFragment fragment;

    private ShoppingCarFragmentCartErrorCallback(NativeShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Throwable> create(NativeShoppingCarFragment fragment) {
        return new ShoppingCarFragmentCartErrorCallback(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        fragment.onCartError(throwable);
    }
}
