package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

/**
 * Holds no state, so one shared instance serves every subscription; errors go to static
 * showNetworkError.
 */
final class MemberSignErrorAction2 implements Action1<Throwable> {
    private static final MemberSignErrorAction2 INSTANCE = new MemberSignErrorAction2();

    private MemberSignErrorAction2() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        MemberSignActivity.showNetworkError(throwable);
    }
}
