package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

/**
 * Sends stream errors to the fragment through access$5100.
 */
final class MyNewsCommentErrorCallback implements Action1 {
    private final MyNewsCommentFragment fragment;

    private MyNewsCommentErrorCallback(MyNewsCommentFragment myNewsCommentFragment) {
        this.fragment = myNewsCommentFragment;
    }

    public static Action1 create(MyNewsCommentFragment fragment) {
        return new MyNewsCommentErrorCallback(fragment);
    }

    @Override
    public void call(Object obj) {
        MyNewsCommentFragment.access$5100(this.fragment, (Throwable) obj);
    }
}
