/*
 * Shared RxJava error callback with no fields. Callers reuse the single INSTANCE through
 * getInstance, and each call casts the argument and hands it to PlayerInfoActivity.ignoreError.
 */
package com.cymevio.shenhua.ui.activity.club;

final class ErrorLogAction implements rx.functions.Action1 {

    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        PlayerInfoActivity.ignoreError((Throwable) throwable);
    }
}
