/*
 * Rx error action that passes each Throwable to NativeShoppingCarFragment.onSyncError. The
 * fragment is fixed by create, and the private constructor leaves create as the only entry point.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class ShoppingCarFragmentSyncErrorCallback implements Action1<Throwable> {
    private final NativeShoppingCarFragment fragment;

    private ShoppingCarFragmentSyncErrorCallback(NativeShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Throwable> create(NativeShoppingCarFragment fragment) {
        return new ShoppingCarFragmentSyncErrorCallback(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        fragment.onSyncError(throwable);
    }
}
