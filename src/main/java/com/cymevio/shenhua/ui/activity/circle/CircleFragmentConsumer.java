/*
 * RxJava callback that casts each emitted item to a support-library Fragment and passes it to
 * onCircleHidden on the CircleFragment captured by create, adding nothing of its own.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.support.v4.app.Fragment;

import rx.functions.Action1;

final class CircleFragmentConsumer implements Action1 {
    private final CircleFragment fragment;

    private CircleFragmentConsumer(CircleFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CircleFragment fragment) {
        return new CircleFragmentConsumer(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onCircleHidden((Fragment) obj);
    }
}
