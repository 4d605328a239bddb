/*
 * Click listener that forwards each click, with its view, to onBackClick on the
 * ExpeditionEnrollResultActivity it was created for, and keeps that activity referenced while the
 * listener lives.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import android.view.View;

final class EnrollResultClickListener implements View.OnClickListener {
    private final ExpeditionEnrollResultActivity activity;

    private EnrollResultClickListener(ExpeditionEnrollResultActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ExpeditionEnrollResultActivity activity) {
        return new EnrollResultClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
