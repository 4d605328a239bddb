/*
 * One shared, stateless instance returned by getInstance. Each Throwable is passed to the static
 * MemberSignActivity.ignoreBirthdayError, rather than to the ignoreError that
 * MemberSignLoadErrorAction uses.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class MemberSignSignErrorAction implements Action1<Throwable> {
    private static final MemberSignSignErrorAction INSTANCE = new MemberSignSignErrorAction();

    private MemberSignSignErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        MemberSignActivity.ignoreBirthdayError(throwable);
    }
}
