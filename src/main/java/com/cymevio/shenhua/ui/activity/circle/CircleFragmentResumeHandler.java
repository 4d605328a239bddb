/*
 * RxJava callback that casts each emitted item to a support-library Fragment and passes it to
 * onCircleShown on the CircleFragment bound at creation, doing nothing else.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.support.v4.app.Fragment;

import rx.functions.Action1;

final class CircleFragmentResumeHandler implements Action1 {
    private final CircleFragment fragment;

    private CircleFragmentResumeHandler(CircleFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CircleFragment fragment) {
        return new CircleFragmentResumeHandler(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onCircleShown((Fragment) obj);
    }
}
