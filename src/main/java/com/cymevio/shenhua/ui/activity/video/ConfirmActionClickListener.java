/*
 * Turns view clicks into calls to LocalVideoConfirmActivity.onBackClick, passing the clicked view
 * through. create is the only way to build one, since the constructor is private.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.view.View;

final class ConfirmActionClickListener implements View.OnClickListener {

    private final LocalVideoConfirmActivity activity;

    private ConfirmActionClickListener(LocalVideoConfirmActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(LocalVideoConfirmActivity activity) {
        return new ConfirmActionClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
