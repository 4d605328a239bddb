/*
 * Single shared RxJava error callback that hands each Throwable to the static
 * CircleFragment.ignoreError, and because it keeps no fragment reference one instance serves every
 * subscription.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class CircleErrorLogger implements Action1 {
    private static final CircleErrorLogger INSTANCE = new CircleErrorLogger();

    private CircleErrorLogger() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        CircleFragment.ignoreError((Throwable) obj);
    }
}
