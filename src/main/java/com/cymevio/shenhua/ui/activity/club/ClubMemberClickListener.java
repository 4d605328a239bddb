/*
 * Turns a click into a call on ClubMemberActivity. The static factory create stores the activity,
 * and each onClick passes that activity and the clicked view to the static
 * ClubMemberActivity.onClickView.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;

final class ClubMemberClickListener implements View.OnClickListener {

    private final ClubMemberActivity activity;

    private ClubMemberClickListener(ClubMemberActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ClubMemberActivity activity) {
        return new ClubMemberClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        ClubMemberActivity.onClickView(activity, view);
    }
}
