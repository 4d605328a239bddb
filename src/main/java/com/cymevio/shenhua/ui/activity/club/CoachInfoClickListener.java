/*
 * Forwards each click to CoachInfoActivity.onBackClicked along with the clicked view. The
 * constructor is private, so instances come only from create, and each holds one activity.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.view.View;

final class CoachInfoClickListener implements View.OnClickListener {

    private final CoachInfoActivity activity;

    private CoachInfoClickListener(CoachInfoActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CoachInfoActivity activity) {
        return new CoachInfoClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked(view);
    }
}
