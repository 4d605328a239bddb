/*
 * Rx error callback held as one shared instance, since it has no state; it casts the value to
 * Throwable and passes it to the static ExpeditionEnrollResultActivity.onError.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import rx.functions.Action1;

final class EnrollResultErrorAction implements Action1 {
    private static final EnrollResultErrorAction instance = new EnrollResultErrorAction();

    private EnrollResultErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ExpeditionEnrollResultActivity.onError((Throwable) throwable);
    }
}
