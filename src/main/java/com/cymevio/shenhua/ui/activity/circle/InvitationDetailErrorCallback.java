/*
 * Passes each Throwable from an Rx stream to the activity's onLockError. This sets it apart from
 * the sibling callbacks that call onNetworkError or onNetworkErrorToast, and the activity is fixed
 * at creation.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class InvitationDetailErrorCallback implements Action1 {
    private final InvitationDetailActivity activity;

    private InvitationDetailErrorCallback(InvitationDetailActivity invitationDetailActivity) {
        this.activity = invitationDetailActivity;
    }

    public static Action1 create(InvitationDetailActivity activity) {
        return new InvitationDetailErrorCallback(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onLockError((Throwable) obj);
    }
}
