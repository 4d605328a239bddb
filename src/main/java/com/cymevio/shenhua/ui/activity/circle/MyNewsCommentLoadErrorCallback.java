/*
 * Passes each Throwable from an Rx stream to the fragment's onNetworkError. This is a third error
 * target, beside onCommentsLoadFailed and onPostFailed used by the sibling callbacks.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class MyNewsCommentLoadErrorCallback implements Action1 {
    private final MyNewsCommentFragment fragment;

    private MyNewsCommentLoadErrorCallback(MyNewsCommentFragment myNewsCommentFragment) {
        this.fragment = myNewsCommentFragment;
    }

    public static Action1 create(MyNewsCommentFragment fragment) {
        return new MyNewsCommentLoadErrorCallback(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onNetworkError((Throwable) obj);
    }
}
