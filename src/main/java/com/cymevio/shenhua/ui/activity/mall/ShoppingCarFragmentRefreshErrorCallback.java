/*
 * Rx error action that passes each Throwable to NativeShoppingCarFragment.onRefreshError. The
 * fragment is fixed by create, and the private constructor makes create the only entry point.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class ShoppingCarFragmentRefreshErrorCallback implements Action1<Throwable> {
    private final NativeShoppingCarFragment fragment;

    private ShoppingCarFragmentRefreshErrorCallback(NativeShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Throwable> create(NativeShoppingCarFragment fragment) {
        return new ShoppingCarFragmentRefreshErrorCallback(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        fragment.onRefreshError(throwable);
    }
}
