/*
 * Single shared instance, returned by getInstance, that passes each Throwable to the static
 * MemberSignActivity.showNetworkError. It holds no activity, so it can be reused across
 * subscriptions.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class MemberSignNetworkErrorAction implements Action1<Throwable> {
    private static final MemberSignNetworkErrorAction INSTANCE = new MemberSignNetworkErrorAction();

    private MemberSignNetworkErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        MemberSignActivity.showNetworkError(throwable);
    }
}
