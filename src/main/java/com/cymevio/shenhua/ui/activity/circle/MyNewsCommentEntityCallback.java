/*
 * Built through create around one MyNewsCommentFragment so that it can be passed to an Rx
 * subscribe as a plain Action1. It keeps no state beyond that fragment.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

/**
 * Forwards each emitted BaseEntity to the fragment through handleCheckTokenResult.
 */
final class MyNewsCommentEntityCallback implements Action1 {
    private final MyNewsCommentFragment fragment;

    private MyNewsCommentEntityCallback(MyNewsCommentFragment myNewsCommentFragment) {
        this.fragment = myNewsCommentFragment;
    }

    public static Action1 create(MyNewsCommentFragment fragment) {
        return new MyNewsCommentEntityCallback(fragment);
    }

    @Override
    public void call(Object obj) {
        // Values that are not BaseEntity fail this cast.
        this.fragment.handleCheckTokenResult((BaseEntity) obj);
    }
}
