/*
 * Hands each List an Rx stream emits to the activity's setAtUsers. The value is passed as a raw
 * List, so element types are not checked here.
 */
package com.cymevio.shenhua.ui.activity.circle;

import java.util.List;

import rx.functions.Action1;

final class InvitationDetailListCallback implements Action1 {
    private final InvitationDetailActivity activity;

    private InvitationDetailListCallback(InvitationDetailActivity invitationDetailActivity) {
        this.activity = invitationDetailActivity;
    }

    public static Action1 create(InvitationDetailActivity activity) {
        return new InvitationDetailListCallback(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.setAtUsers((List) obj);
    }
}
