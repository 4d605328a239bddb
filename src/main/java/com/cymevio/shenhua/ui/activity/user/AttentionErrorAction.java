/*
 * Wraps an AttentionActivity as an RxJava Action1 for errors; the private constructor leaves of as
 * the only way to build one, and each call hands its Throwable to showAttentionError.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class AttentionErrorAction implements Action1<Throwable> {
    private final AttentionActivity activity;

    private AttentionErrorAction(AttentionActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> of(AttentionActivity activity) {
        return new AttentionErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.showAttentionError(throwable);
    }
}
