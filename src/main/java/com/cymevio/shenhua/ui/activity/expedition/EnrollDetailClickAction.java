/*
 * Click listener that forwards each click, with its view, to onBackClick on the
 * EnrollDetailActivity it was created for, and keeps that activity referenced while the listener
 * lives.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import android.view.View;

final class EnrollDetailClickAction implements View.OnClickListener {
    private final EnrollDetailActivity activity;

    private EnrollDetailClickAction(EnrollDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(EnrollDetailActivity activity) {
        return new EnrollDetailClickAction(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
