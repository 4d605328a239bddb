/*
 * Receives errors from an RxJava stream for CoachInfoActivity. Each call casts the untyped
 * argument to Throwable and passes it to the activity's onLoadError.
 */
package com.cymevio.shenhua.ui.activity.club;

final class CoachErrorAction implements rx.functions.Action1 {

    private final CoachInfoActivity activity;

    private CoachErrorAction(CoachInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(CoachInfoActivity activity) {
        return new CoachErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        // Action1 is used as a raw type, so the argument arrives as Object, and a value that is
        // not a Throwable fails here with ClassCastException.
        activity.onLoadError((Throwable) throwable);
    }
}
