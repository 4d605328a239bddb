/*
 * Holds one eagerly built instance with no state that passes each Throwable from an Rx stream to
 * the static MyNewsCommentFragment.ignoreError. getInstance always returns it.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class MyNewsCommentThrowableLogger implements Action1 {
    private static final MyNewsCommentThrowableLogger instance = new MyNewsCommentThrowableLogger();

    private MyNewsCommentThrowableLogger() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        MyNewsCommentFragment.ignoreError((Throwable) obj);
    }
}
