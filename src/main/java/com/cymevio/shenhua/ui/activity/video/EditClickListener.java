/*
 * Routes view clicks to LocalVideoEditActivity.extractSelectedClip with the clicked view. create
 * binds each new listener to the given activity.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.view.View;

final class EditClickListener implements View.OnClickListener {

    private final LocalVideoEditActivity activity;

    private EditClickListener(LocalVideoEditActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(LocalVideoEditActivity activity) {
        return new EditClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.extractSelectedClip(v);
    }
}
