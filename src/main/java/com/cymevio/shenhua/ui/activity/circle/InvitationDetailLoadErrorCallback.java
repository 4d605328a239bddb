/*
 * Sends each Throwable from an Rx stream to the activity's onNetworkError, unlike the sibling
 * callbacks bound to onLockError and onNetworkErrorToast. The activity is fixed at creation.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class InvitationDetailLoadErrorCallback implements Action1 {
    private final InvitationDetailActivity activity;

    private InvitationDetailLoadErrorCallback(InvitationDetailActivity invitationDetailActivity) {
        this.activity = invitationDetailActivity;
    }

    public static Action1 create(InvitationDetailActivity activity) {
        return new InvitationDetailLoadErrorCallback(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onNetworkError((Throwable) obj);
    }
}
