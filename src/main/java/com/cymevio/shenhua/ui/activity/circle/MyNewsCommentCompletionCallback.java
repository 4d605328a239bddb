/*
 * A Void stream can only emit null, so each emission marks an event and carries no data. call
 * forwards each one to the fragment's onSendClick.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class MyNewsCommentCompletionCallback implements Action1 {
    private final MyNewsCommentFragment fragment;

    private MyNewsCommentCompletionCallback(MyNewsCommentFragment myNewsCommentFragment) {
        this.fragment = myNewsCommentFragment;
    }

    public static Action1 create(MyNewsCommentFragment fragment) {
        return new MyNewsCommentCompletionCallback(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onSendClick((Void) obj);
    }
}
