/*
 * Shared, stateless RxJava error callback that passes each Throwable to the static
 * CircleFragment.ignoreFailure, and getInstance always returns the same single instance.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class CircleDefaultErrorHandler implements Action1 {
    private static final CircleDefaultErrorHandler INSTANCE = new CircleDefaultErrorHandler();

    private CircleDefaultErrorHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        CircleFragment.ignoreFailure((Throwable) obj);
    }
}
