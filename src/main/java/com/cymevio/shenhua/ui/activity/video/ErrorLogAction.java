/*
 * Stateless singleton RxJava action. It casts each error to Throwable and passes it to the static
 * LocalVideoConfirmActivity.ignoreError.
 */
package com.cymevio.shenhua.ui.activity.video;

final class ErrorLogAction implements rx.functions.Action1 {

    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {};

    @Override
    public void call(Object o) {
        LocalVideoConfirmActivity.ignoreError((Throwable) o);
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }
}
