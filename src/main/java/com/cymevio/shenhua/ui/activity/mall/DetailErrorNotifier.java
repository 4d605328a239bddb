/*
 * Each create call builds a new instance holding the given activity, and every emitted error is
 * cast to Throwable and passed to that activity's showNetworkErrorOnBuy.
 */
package com.cymevio.shenhua.ui.activity.mall;

final class DetailErrorNotifier implements rx.functions.Action1 {
    private final MallGoodsDetailActivity activity;

    private DetailErrorNotifier(MallGoodsDetailActivity activity){
        this.activity=activity;
    }

    public static rx.functions.Action1 create(MallGoodsDetailActivity activity) {
        return new DetailErrorNotifier(activity);
    }

    @Override public void call(Object throwable) {
        this.activity.showNetworkErrorOnBuy((Throwable) throwable);
    }
}
