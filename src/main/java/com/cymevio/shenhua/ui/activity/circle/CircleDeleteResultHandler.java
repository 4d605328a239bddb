/*
 * RxJava callback that forwards each item, cast to Void, to CircleFragment.sortByTime, so the
 * source it subscribes to must emit only null items or the cast throws.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class CircleDeleteResultHandler implements Action1 {
    private final CircleFragment fragment;

    private CircleDeleteResultHandler(CircleFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CircleFragment fragment) {
        return new CircleDeleteResultHandler(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.sortByTime((Void) obj);
    }
}
