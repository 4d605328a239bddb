/*
 * RxJava error callback that forwards each Throwable to CircleFragment.onLoadError together with a
 * boolean fixed when create is called, so every error from one subscription carries the same flag.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class CircleFlagErrorHandler implements Action1 {
    private final CircleFragment fragment;
    private final boolean flag;

    private CircleFlagErrorHandler(CircleFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    public static Action1 create(CircleFragment fragment, boolean flag) {
        return new CircleFlagErrorHandler(fragment, flag);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onLoadError(this.flag, (Throwable) obj);
    }
}
