/*
 * Adapts the delete listener of DialogHelper so that when onDelete fires, the
 * InvitationDetailMoreListener owner runs reloadReplies. The owner is fixed at creation through
 * create.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.util.DialogHelper;

final class InvitationDetailRefreshCallback implements DialogHelper.DeleteListener {
    private final InvitationDetailMoreListener owner;

    private InvitationDetailRefreshCallback(InvitationDetailMoreListener owner) {
        this.owner = owner;
    }

    public static DialogHelper.DeleteListener create(InvitationDetailMoreListener owner) {
        return new InvitationDetailRefreshCallback(owner);
    }

    @Override
    public void onDelete() {
        this.owner.reloadReplies();
    }
}
