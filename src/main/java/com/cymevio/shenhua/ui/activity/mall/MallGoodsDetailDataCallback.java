/*
 * Rx action that hands each Good emitted by a stream to MallGoodsDetailActivity.onGoodLoaded. It
 * keeps only the activity reference supplied to create and adds no logic of its own.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.good.Good;

import rx.functions.Action1;

final class MallGoodsDetailDataCallback implements Action1<Good> {
    private final MallGoodsDetailActivity activity;

    private MallGoodsDetailDataCallback(MallGoodsDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1<Good> create(MallGoodsDetailActivity activity) {
        return new MallGoodsDetailDataCallback(activity);
    }

    @Override
    public void call(Good good) {
        activity.onGoodLoaded(good);
    }
}
