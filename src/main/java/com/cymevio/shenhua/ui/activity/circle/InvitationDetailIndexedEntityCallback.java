/*
 * Pairs an index fixed at creation with each BaseEntity an Rx stream emits, and sends both to the
 * activity's onLockResult.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class InvitationDetailIndexedEntityCallback implements Action1 {
    private final InvitationDetailActivity activity;
    /**
     * Captured once in create, so every emission through this instance reports the same index, and
     * another index needs a new instance.
     */
    private final int index;

    private InvitationDetailIndexedEntityCallback(InvitationDetailActivity invitationDetailActivity, int i) {
        this.activity = invitationDetailActivity;
        this.index = i;
    }

    public static Action1 create(InvitationDetailActivity activity, int i) {
        return new InvitationDetailIndexedEntityCallback(activity, i);
    }

    @Override
    public void call(Object obj) {
        this.activity.onLockResult(this.index, (BaseEntity) obj);
    }
}
