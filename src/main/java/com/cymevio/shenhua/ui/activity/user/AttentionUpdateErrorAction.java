/*
 * Error counterpart of AttentionUpdateAction: each Throwable reaching call is passed to
 * AttentionActivity.appendAttentionError, the method paired by name with appendAttentionResult,
 * with the activity fixed by of.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class AttentionUpdateErrorAction implements Action1<Throwable> {
    private final AttentionActivity activity;

    private AttentionUpdateErrorAction(AttentionActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> of(AttentionActivity activity) {
        return new AttentionUpdateErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        activity.appendAttentionError(throwable);
    }
}
