/*
 * One shared instance with no fields casts each emitted error to Throwable and passes it to
 * ignoreGoodImagesError; getInstance always returns that object.
 */
package com.cymevio.shenhua.ui.activity.mall;

final class DetailErrorDisplay implements rx.functions.Action1{
    private static final DetailErrorDisplay instance = new DetailErrorDisplay();

    private DetailErrorDisplay() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        MallGoodsDetailActivity.ignoreGoodImagesError((Throwable) throwable);
    }
}
