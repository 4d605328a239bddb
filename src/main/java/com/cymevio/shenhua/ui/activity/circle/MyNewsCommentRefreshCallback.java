package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

/**
 * The Void value holds no data, so only the moment of the event reaches onRetryClick.
 */
final class MyNewsCommentRefreshCallback implements Action1 {
    private final MyNewsCommentFragment fragment;

    private MyNewsCommentRefreshCallback(MyNewsCommentFragment myNewsCommentFragment) {
        this.fragment = myNewsCommentFragment;
    }

    public static Action1 create(MyNewsCommentFragment fragment) {
        return new MyNewsCommentRefreshCallback(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onRetryClick((Void) obj);
    }
}
