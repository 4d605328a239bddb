/*
 * Wraps one MyNewsCommentFragment, fixed at creation by create, as a plain Action1 for an Rx error
 * subscription.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

/**
 * Sends stream errors to onPostFailed, separate from the handler that ErrorCallback uses.
 */
final class MyNewsCommentFailureCallback implements Action1 {
    private final MyNewsCommentFragment fragment;

    private MyNewsCommentFailureCallback(MyNewsCommentFragment myNewsCommentFragment) {
        this.fragment = myNewsCommentFragment;
    }

    public static Action1 create(MyNewsCommentFragment fragment) {
        return new MyNewsCommentFailureCallback(fragment);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable or null throws ClassCastException here.
        this.fragment.onPostFailed((Throwable) obj);
    }
}
