/*
 * Rx error action that passes each Throwable to MallGoodsDetailActivity.showNetworkError. The
 * activity is fixed by create, and the private constructor leaves create as the only way to build
 * one.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class MallGoodsDetailLoadErrorCallback implements Action1<Throwable> {
    private final MallGoodsDetailActivity activity;

    private MallGoodsDetailLoadErrorCallback(MallGoodsDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(MallGoodsDetailActivity activity) {
        return new MallGoodsDetailLoadErrorCallback(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.showNetworkError(throwable);
    }
}
