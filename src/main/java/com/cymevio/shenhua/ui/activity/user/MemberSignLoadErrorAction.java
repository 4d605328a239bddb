/*
 * Stateless error Action1 kept as one shared instance returned by getInstance. Each Throwable goes
 * to the static MemberSignActivity.ignoreError, so no activity reference is held.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class MemberSignLoadErrorAction implements Action1<Throwable> {
    private static final MemberSignLoadErrorAction INSTANCE = new MemberSignLoadErrorAction();

    private MemberSignLoadErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        MemberSignActivity.ignoreError(throwable);
    }
}
