/*
 * One shared instance with no fields casts each emitted error to Throwable and passes it to
 * ignoreCommentImagesError; getInstance always returns that object.
 */
package com.cymevio.shenhua.ui.activity.mall;

final class DetailErrorReporter implements rx.functions.Action1{
    private static final DetailErrorReporter instance = new DetailErrorReporter();

    private DetailErrorReporter() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        MallGoodsDetailActivity.ignoreCommentImagesError((Throwable) throwable);
    }
}
