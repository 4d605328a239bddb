/*
 * Rx action that passes each CartItemCount emitted by a stream to
 * MallGoodsDetailActivity.showCartCount. It keeps only the activity reference supplied to create
 * and adds no logic of its own.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.shoppingcar.CartItemCount;

import rx.functions.Action1;

final class MallGoodsDetailCartCountCallback implements Action1<CartItemCount> {
    private final MallGoodsDetailActivity activity;

    private MallGoodsDetailCartCountCallback(MallGoodsDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1<CartItemCount> create(MallGoodsDetailActivity activity) {
        return new MallGoodsDetailCartCountCallback(activity);
    }

    @Override
    public void call(CartItemCount cartItemNum) {
        activity.showCartCount(cartItemNum);
    }
}
