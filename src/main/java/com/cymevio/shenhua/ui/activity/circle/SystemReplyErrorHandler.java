/*
 * RxJava error callback that forwards each Throwable to SystemReplyFragment.onLoadError with the
 * boolean fixed at creation, mirroring CircleFlagErrorHandler but for the system reply fragment.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class SystemReplyErrorHandler implements Action1 {
    private final SystemReplyFragment fragment;
    private final boolean flag;

    private SystemReplyErrorHandler(SystemReplyFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    public static Action1 create(SystemReplyFragment fragment, boolean flag) {
        return new SystemReplyErrorHandler(fragment, flag);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onLoadError(this.flag, (Throwable) obj);
    }
}
