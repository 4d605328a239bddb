/*
 * Runnable that calls NativeShoppingCarFragment.refresh when run, so a refresh can be posted to a
 * handler or executor.
 */
package com.cymevio.shenhua.ui.activity.mall;

final class ShoppingCarFragmentReloadTask implements Runnable {
    private final NativeShoppingCarFragment fragment;

    private ShoppingCarFragmentReloadTask(NativeShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(NativeShoppingCarFragment fragment) {
        return new ShoppingCarFragmentReloadTask(fragment);
    }

    @Override
    public void run() {
        fragment.refresh();
    }
}
