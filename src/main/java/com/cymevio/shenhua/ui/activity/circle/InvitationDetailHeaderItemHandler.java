/*
 * Forwards item clicks from InvitationDetailHeaderAdapter to the activity's onImageClick, passing
 * the view, int and String in the order the adapter gives them.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

import com.cymevio.shenhua.ui.adapter.circle.InvitationDetailHeaderAdapter;

final class InvitationDetailHeaderItemHandler implements InvitationDetailHeaderAdapter.OnItemClickListener {
    private final InvitationDetailActivity activity;

    private InvitationDetailHeaderItemHandler(InvitationDetailActivity invitationDetailActivity) {
        this.activity = invitationDetailActivity;
    }

    public static InvitationDetailHeaderAdapter.OnItemClickListener create(InvitationDetailActivity activity) {
        return new InvitationDetailHeaderItemHandler(activity);
    }

    @Override
    public void onItemClick(View view, int i, String str) {
        // Nothing is checked or changed on the way, so the adapter and onImageClick alone set what
        // i and str mean.
        this.activity.onImageClick(view, i, str);
    }
}
