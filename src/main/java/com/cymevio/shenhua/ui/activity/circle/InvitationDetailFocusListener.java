/*
 * Forwards every focus change of the view it is set on to the activity's onEditFocusChanged, with
 * the view and flag unchanged.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

final class InvitationDetailFocusListener implements View.OnFocusChangeListener {
    private final InvitationDetailActivity activity;

    private InvitationDetailFocusListener(InvitationDetailActivity invitationDetailActivity) {
        this.activity = invitationDetailActivity;
    }

    public static View.OnFocusChangeListener create(InvitationDetailActivity activity) {
        return new InvitationDetailFocusListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        // As View.OnFocusChangeListener defines it, z is true when the view gained focus and false
        // when it lost focus.
        this.activity.onEditFocusChanged(view, z);
    }
}
