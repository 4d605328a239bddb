/*
 * Stateless error action that passes each Throwable to the static
 * MallGoodsDetailActivity.ignoreCartCountError. Because it holds no activity reference, one shared
 * instance serves every caller.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class MallGoodsDetailCartCountErrorHandler implements Action1<Throwable> {
    private static final MallGoodsDetailCartCountErrorHandler INSTANCE = new MallGoodsDetailCartCountErrorHandler();

    private MallGoodsDetailCartCountErrorHandler() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        MallGoodsDetailActivity.ignoreCartCountError(throwable);
    }
}
