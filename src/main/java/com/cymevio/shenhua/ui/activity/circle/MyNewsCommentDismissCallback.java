package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

/**
 * The Void value holds no data, so only the moment of the event reaches showReplyInput.
 */
final class MyNewsCommentDismissCallback implements Action1 {
    private final MyNewsCommentFragment fragment;

    private MyNewsCommentDismissCallback(MyNewsCommentFragment myNewsCommentFragment) {
        this.fragment = myNewsCommentFragment;
    }

    public static Action1 create(MyNewsCommentFragment fragment) {
        return new MyNewsCommentDismissCallback(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.showReplyInput((Void) obj);
    }
}
