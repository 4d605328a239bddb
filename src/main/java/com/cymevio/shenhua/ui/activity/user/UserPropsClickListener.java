/*
 * Forwards every click to UserPropsActivity.onViewClick together with the clicked View. The
 * listener keeps no state other than the activity set by of.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

final class UserPropsClickListener implements View.OnClickListener {
    private final UserPropsActivity activity;

    private UserPropsClickListener(UserPropsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener of(UserPropsActivity activity) {
        return new UserPropsClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onViewClick(view);
    }
}
