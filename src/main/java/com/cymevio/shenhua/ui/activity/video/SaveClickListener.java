/*
 * Sends view clicks to LocalVideoEditActivity.onBackClick, the activity's back handler, with the
 * clicked view. create binds one listener to one activity.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {

    private final LocalVideoEditActivity activity;

    private SaveClickListener(LocalVideoEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(LocalVideoEditActivity activity) {
        return new SaveClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
