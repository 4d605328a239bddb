/*
 * One shared instance with no fields casts each emitted error to Throwable and hands it to
 * ignoreBuyError; getInstance always returns that object.
 */
package com.cymevio.shenhua.ui.activity.mall;

final class DetailErrorLogger implements rx.functions.Action1{
    private static final DetailErrorLogger instance = new DetailErrorLogger();

    private DetailErrorLogger() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        MallGoodsDetailActivity.ignoreBuyError((Throwable) throwable);
    }
}
