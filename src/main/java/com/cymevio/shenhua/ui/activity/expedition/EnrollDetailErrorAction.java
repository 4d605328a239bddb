/*
 * Rx error callback held as one shared instance, since it has no state; it casts the value to
 * Throwable and hands it to the static EnrollDetailActivity.onError.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import rx.functions.Action1;

final class EnrollDetailErrorAction implements Action1 {
    private static final EnrollDetailErrorAction instance = new EnrollDetailErrorAction();

    private EnrollDetailErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        EnrollDetailActivity.onError((Throwable) throwable);
    }
}
