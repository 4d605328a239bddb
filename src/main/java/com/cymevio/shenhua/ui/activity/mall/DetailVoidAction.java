/*
 * Each create call builds a new instance holding the activity, and every emitted value, cast to
 * Void, goes with that activity to the static access$7400.
 */
package com.cymevio.shenhua.ui.activity.mall;

final class DetailVoidAction implements rx.functions.Action1{
    private final MallGoodsDetailActivity activity;

    private DetailVoidAction(MallGoodsDetailActivity activity){
        this.activity=activity;
    }

    public static rx.functions.Action1 create(MallGoodsDetailActivity activity) {
        return new DetailVoidAction(activity);
    }

    @Override public void call(Object v) {
        MallGoodsDetailActivity.access$7400(this.activity, (Void) v);
    }
}
