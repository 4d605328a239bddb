/*
 * Delivers each Throwable from an RxJava subscription to BindPhoneActivity.onRequestError. The
 * wrapped activity is fixed at construction, and the constructor can only be reached through of.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class BindPhoneErrorAction implements Action1<Throwable> {
    private final BindPhoneActivity activity;

    private BindPhoneErrorAction(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> of(BindPhoneActivity activity) {
        return new BindPhoneErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.onRequestError(throwable);
    }
}
