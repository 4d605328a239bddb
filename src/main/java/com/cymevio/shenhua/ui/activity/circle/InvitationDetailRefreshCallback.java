package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.util.DialogHelper;

/**
 * When the dialog reports a delete, the owner reloads its replies.
 */
final class InvitationDetailRefreshCallback implements DialogHelper.DeleteListener {
    private final InvitationDetailActivity$12 owner;

    private InvitationDetailRefreshCallback(InvitationDetailActivity$12 owner) {
        this.owner = owner;
    }

    public static DialogHelper.DeleteListener create(InvitationDetailActivity$12 owner) {
        return new InvitationDetailRefreshCallback(owner);
    }

    @Override
    public void onDelete() {
        this.owner.reloadReplies();
    }
}
