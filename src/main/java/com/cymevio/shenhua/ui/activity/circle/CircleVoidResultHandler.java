/*
 * RxJava callback that forwards each payload-less emission, cast to Void, to
 * CircleFragment.showOrderPopup, and a non-null item would make the cast throw.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class CircleVoidResultHandler implements Action1 {
    private final CircleFragment fragment;

    private CircleVoidResultHandler(CircleFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CircleFragment fragment) {
        return new CircleVoidResultHandler(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.showOrderPopup((Void) obj);
    }
}
