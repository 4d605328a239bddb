/*
 * Wraps an AttentionActivity as an error Action1. Each Throwable given to call goes to
 * showFansError, not to the showAttentionError method that AttentionErrorAction uses.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class AttentionFailureAction implements Action1<Throwable> {
    private final AttentionActivity activity;

    private AttentionFailureAction(AttentionActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> of(AttentionActivity activity) {
        return new AttentionFailureAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.showFansError(throwable);
    }
}
