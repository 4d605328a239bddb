/*
 * Turns each click on the view it is set on into a call to the activity's
 * hideKeyboardAndClearFocus.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

final class InvitationDetailClickListener implements View.OnClickListener {
    private final InvitationDetailActivity activity;

    private InvitationDetailClickListener(InvitationDetailActivity invitationDetailActivity) {
        this.activity = invitationDetailActivity;
    }

    /**
     * Each call returns a new listener bound to the given activity, and the private constructor
     * leaves this as the only way to build one.
     */
    public static View.OnClickListener create(InvitationDetailActivity activity) {
        return new InvitationDetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.hideKeyboardAndClearFocus(view);
    }
}
