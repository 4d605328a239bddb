/*
 * Keeps one eagerly built instance with no state that hands each Throwable from an Rx stream to
 * the static InvitationDetailActivity.ignoreThrowable. getInstance returns that same object every
 * time.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class InvitationDetailThrowableLogger implements Action1 {
    private static final InvitationDetailThrowableLogger instance = new InvitationDetailThrowableLogger();

    private InvitationDetailThrowableLogger() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        InvitationDetailActivity.ignoreThrowable((Throwable) obj);
    }
}
