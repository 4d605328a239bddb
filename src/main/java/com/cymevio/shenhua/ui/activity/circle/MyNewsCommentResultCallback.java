package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

/**
 * Forwards each emitted BaseEntity to onPostResult, a different handler from the one EntityCallback
 * uses.
 */
final class MyNewsCommentResultCallback implements Action1 {
    private final MyNewsCommentFragment fragment;

    private MyNewsCommentResultCallback(MyNewsCommentFragment myNewsCommentFragment) {
        this.fragment = myNewsCommentFragment;
    }

    public static Action1 create(MyNewsCommentFragment fragment) {
        return new MyNewsCommentResultCallback(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.onPostResult((BaseEntity) obj);
    }
}
