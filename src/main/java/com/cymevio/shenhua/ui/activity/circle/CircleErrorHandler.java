/*
 * Adapts an RxJava error callback to a CircleFragment: each received Throwable goes to the
 * fragment's showNetworkError, with no filtering or handling of its own.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class CircleErrorHandler implements Action1 {
    private final CircleFragment fragment;

    private CircleErrorHandler(CircleFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CircleFragment circleFragment) {
        return new CircleErrorHandler(circleFragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.showNetworkError((Throwable) obj);
    }
}
