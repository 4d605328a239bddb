/*
 * RxJava callback that casts each emitted item to a support-library Fragment and hands it to
 * CircleFragment.onCircleAttached, and an item of any other non-null type makes the cast throw
 * ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.support.v4.app.Fragment;

import rx.functions.Action1;

final class CircleFragmentAttachHandler implements Action1 {
    private final CircleFragment fragment;

    private CircleFragmentAttachHandler(CircleFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CircleFragment fragment) {
        return new CircleFragmentAttachHandler(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onCircleAttached((Fragment) obj);
    }
}
