/*
 * One shared instance with no fields casts each emitted error to Throwable and passes it to
 * showErrorMessage; getInstance always returns that object.
 */
package com.cymevio.shenhua.ui.activity.mall;

final class DetailErrorHandler implements rx.functions.Action1{
    private static final DetailErrorHandler instance = new DetailErrorHandler();

    private DetailErrorHandler(){
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override public void call(Object throwable) {
        MallGoodsDetailActivity.showErrorMessage((Throwable) throwable);
    }
}
