/*
 * Rx error callback held as one shared instance, since it has no state; it casts the value to
 * Throwable and forwards it to the static CommitEnrollCallback.onError.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import rx.functions.Action1;

final class CommitEnrollErrorAction implements Action1 {
    private static final CommitEnrollErrorAction instance = new CommitEnrollErrorAction();

    private CommitEnrollErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        CommitEnrollCallback.onError((Throwable) throwable);
    }
}
