/*
 * One shared instance with no fields casts each emitted error to Throwable and passes it to
 * ignoreAddCartError; getInstance always returns that object.
 */
package com.cymevio.shenhua.ui.activity.mall;

final class DetailErrorToaster implements rx.functions.Action1{
    private static final DetailErrorToaster instance = new DetailErrorToaster();

    private DetailErrorToaster() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        MallGoodsDetailActivity.ignoreAddCartError((Throwable) throwable);
    }
}
