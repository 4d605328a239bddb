/*
 * Adapts an RxJava error callback to AppointFragment: each Throwable it receives is cast and
 * handed to the fragment's onAppointError, with no handling done here.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class AppointErrorHandler implements Action1 {
    private final AppointFragment fragment;

    private AppointErrorHandler(AppointFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AppointFragment fragment) {
        return new AppointErrorHandler(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onAppointError((Throwable) obj);
    }
}
