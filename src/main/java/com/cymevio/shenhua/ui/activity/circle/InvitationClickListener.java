/*
 * Click listener that forwards the clicked view to InvitationDetailActivity.onMoreClick, and
 * create binds it to one activity instance that it references until the listener itself is
 * dropped.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

final class InvitationClickListener implements View.OnClickListener {
    private final InvitationDetailActivity activity;

    private InvitationClickListener(InvitationDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(InvitationDetailActivity activity) {
        return new InvitationClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onMoreClick(view);
    }
}
