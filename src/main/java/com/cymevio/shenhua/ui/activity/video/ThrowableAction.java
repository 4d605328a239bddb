/*
 * Stateless singleton RxJava error action that casts each error to Throwable. It passes the error
 * to the static VideoPlayNCacheActivity.logError.
 */
package com.cymevio.shenhua.ui.activity.video;

final class ThrowableAction implements rx.functions.Action1 {

    private static final ThrowableAction INSTANCE = new ThrowableAction();

    private ThrowableAction() {};

    @Override
    public void call(Object o) {
        VideoPlayNCacheActivity.logError((Throwable) o);
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }
}
