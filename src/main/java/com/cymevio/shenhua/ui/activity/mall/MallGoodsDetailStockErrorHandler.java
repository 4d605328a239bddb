/*
 * Stateless error action that passes each Throwable to the static
 * MallGoodsDetailActivity.ignoreStockError. Since it holds no state, a single shared instance is
 * reused.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class MallGoodsDetailStockErrorHandler implements Action1<Throwable> {
    private static final MallGoodsDetailStockErrorHandler INSTANCE = new MallGoodsDetailStockErrorHandler();

    private MallGoodsDetailStockErrorHandler() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        MallGoodsDetailActivity.ignoreStockError(throwable);
    }
}
