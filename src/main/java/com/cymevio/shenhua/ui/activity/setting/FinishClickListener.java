/*
 * Click listener for the feedback screen's back arrow; it forwards to AdviceActivity.onBackClick,
 * which finishes the activity it was created for.
 */
package com.cymevio.shenhua.ui.activity.setting;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    private final AdviceActivity activity;

    private FinishClickListener(AdviceActivity activity) {
        this.activity = activity;
    }


    public static View.OnClickListener create(AdviceActivity activity) {
        return new FinishClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
