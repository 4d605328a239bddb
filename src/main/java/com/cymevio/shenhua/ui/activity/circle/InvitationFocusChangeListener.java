/*
 * Focus listener that passes both the view and its new focus state to
 * InvitationDetailActivity.onEditFocusChanged, so the activity sees gains of focus and losses of
 * focus alike.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

final class InvitationFocusChangeListener implements View.OnFocusChangeListener {
    private final InvitationDetailActivity activity;

    private InvitationFocusChangeListener(InvitationDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(InvitationDetailActivity activity) {
        return new InvitationFocusChangeListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.activity.onEditFocusChanged(view, hasFocus);
    }
}
