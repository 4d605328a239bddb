/*
 * Rx error action that passes each Throwable to MallGoodsDetailActivity.showDetailError. The
 * activity is fixed by create, and the constructor is private.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class MallGoodsDetailFailCallback implements Action1<Throwable> {
    private final MallGoodsDetailActivity activity;

    private MallGoodsDetailFailCallback(MallGoodsDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(MallGoodsDetailActivity activity) {
        return new MallGoodsDetailFailCallback(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.showDetailError(throwable);
    }
}
