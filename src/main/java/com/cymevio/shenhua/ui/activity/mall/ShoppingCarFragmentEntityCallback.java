/*
 * Rx action that passes each BaseEntity it receives to
 * NativeShoppingCarFragment.handleOperateResult. It keeps only the fragment reference supplied to
 * create and adds no logic of its own.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class ShoppingCarFragmentEntityCallback implements Action1<BaseEntity> {
    private final NativeShoppingCarFragment fragment;

    private ShoppingCarFragmentEntityCallback(NativeShoppingCarFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<BaseEntity> create(NativeShoppingCarFragment fragment) {
        return new ShoppingCarFragmentEntityCallback(fragment);
    }

    @Override
    public void call(BaseEntity baseEntity) {
        fragment.handleOperateResult(baseEntity);
    }
}
