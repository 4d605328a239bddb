/*
 * DeleteListener that, when onDelete fires, calls NativeShoppingCarFragment.deleteItems with the
 * list captured at creation. Because that list is held by reference, the call receives the same
 * list object the caller gave to create.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.util.DialogHelper.DeleteListener;

import java.util.List;

final class ShoppingCarFragmentRefreshAction implements DeleteListener {
    private final NativeShoppingCarFragment fragment;
    private final List list;

    private ShoppingCarFragmentRefreshAction(NativeShoppingCarFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    public static DeleteListener create(NativeShoppingCarFragment fragment, List list) {
        return new ShoppingCarFragmentRefreshAction(fragment, list);
    }

    @Override
    public void onDelete() {
        fragment.deleteItems(list);
    }
}
