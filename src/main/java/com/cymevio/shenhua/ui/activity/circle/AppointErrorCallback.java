/*
 * Routes each Throwable from an Rx stream to the fragment's onNetworkError. The fragment is fixed
 * once, when the static create factory builds the callback.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class AppointErrorCallback implements Action1 {
    private final AppointFragment fragment;

    private AppointErrorCallback(AppointFragment appointFragment) {
        this.fragment = appointFragment;
    }

    public static Action1 create(AppointFragment fragment) {
        return new AppointErrorCallback(fragment);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable fails this cast before onNetworkError runs.
        this.fragment.onNetworkError((Throwable) obj);
    }
}
