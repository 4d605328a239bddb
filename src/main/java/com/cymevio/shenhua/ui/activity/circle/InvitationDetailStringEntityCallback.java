/*
 * Binds a String at creation, then passes it with each BaseEntity an Rx stream emits to
 * onCheckTokenResult on the InvitationDetailActivity$6 owner, string first and entity second.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class InvitationDetailStringEntityCallback implements Action1 {
    private final InvitationDetailActivity$6 owner;
    private final String text;

    private InvitationDetailStringEntityCallback(InvitationDetailActivity$6 owner, String str) {
        this.owner = owner;
        this.text = str;
    }

    public static Action1 create(InvitationDetailActivity$6 owner, String str) {
        return new InvitationDetailStringEntityCallback(owner, str);
    }

    @Override
    public void call(Object obj) {
        this.owner.onCheckTokenResult(this.text, (BaseEntity) obj);
    }
}
