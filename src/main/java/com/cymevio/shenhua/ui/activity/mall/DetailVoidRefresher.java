/*
 * Each create call builds a new instance holding the activity, and every emitted value, cast to
 * Void, goes with that activity to the static access$8100.
 */
package com.cymevio.shenhua.ui.activity.mall;

final class DetailVoidRefresher implements rx.functions.Action1{
    private final MallGoodsDetailActivity activity;

    private DetailVoidRefresher(MallGoodsDetailActivity activity){
        this.activity=activity;
    }

    public static rx.functions.Action1 create(MallGoodsDetailActivity activity) {
        return new DetailVoidRefresher(activity);
    }

    @Override public void call(Object v) {
        MallGoodsDetailActivity.access$8100(this.activity, (Void) v);
    }
}
