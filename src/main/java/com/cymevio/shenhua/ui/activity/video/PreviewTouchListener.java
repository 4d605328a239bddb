/*
 * Routes touch events to LocalVideoPreviewActivity.onPlayerTouch. Its boolean is returned, so the
 * activity alone decides whether the touch is consumed. create builds one listener per activity.
 */
package com.cymevio.shenhua.ui.activity.video;

import android.view.MotionEvent;
import android.view.View;

final class PreviewTouchListener implements View.OnTouchListener {

    private final LocalVideoPreviewActivity activity;

    private PreviewTouchListener(LocalVideoPreviewActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(LocalVideoPreviewActivity activity) {
        return new PreviewTouchListener(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.onPlayerTouch(v, event);
    }
}
