/*
 * Routes view clicks to LocalVideoConfirmActivity.onConfirmClick with the clicked view. Instances
 * come only from create, which binds each listener to one activity.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    private final LocalVideoConfirmActivity activity;

    private ConfirmClickListener(LocalVideoConfirmActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(LocalVideoConfirmActivity activity) {
        return new ConfirmClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onConfirmClick(v);
    }
}
