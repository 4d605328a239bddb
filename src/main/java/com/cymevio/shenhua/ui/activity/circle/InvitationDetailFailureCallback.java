/*
 * Passes each Throwable from an Rx stream to the activity's onNetworkErrorToast. The activity is
 * fixed at creation through create, and the callback keeps no other state.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class InvitationDetailFailureCallback implements Action1 {
    private final InvitationDetailActivity activity;

    private InvitationDetailFailureCallback(InvitationDetailActivity invitationDetailActivity) {
        this.activity = invitationDetailActivity;
    }

    public static Action1 create(InvitationDetailActivity activity) {
        return new InvitationDetailFailureCallback(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onNetworkErrorToast((Throwable) obj);
    }
}
