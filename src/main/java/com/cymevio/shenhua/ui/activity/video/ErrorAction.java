/*
 * RxJava error callback that hands each emitted error to LocalVideoEditActivity.onClipError. A
 * value that is not a Throwable fails the cast with ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.video;

final class ErrorAction implements rx.functions.Action1 {

    private final LocalVideoEditActivity activity;

    private ErrorAction(LocalVideoEditActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(LocalVideoEditActivity activity) {
        return new ErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onClipError((Throwable) o);
    }

}
