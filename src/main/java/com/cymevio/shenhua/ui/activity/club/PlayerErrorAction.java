/*
 * Receives errors from an RxJava stream for PlayerInfoActivity. Each call casts the argument to
 * Throwable and passes it to the activity's onResumeError.
 */
package com.cymevio.shenhua.ui.activity.club;

final class PlayerErrorAction implements rx.functions.Action1 {

    private final PlayerInfoActivity activity;

    private PlayerErrorAction(PlayerInfoActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PlayerInfoActivity activity) {
        return new PlayerErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onResumeError((Throwable) throwable);
    }
}
