/*
 * Click listener for the feedback send button; it forwards to AdviceActivity.submitFeedback, which
 * checks the text and starts the request.
 */
package com.cymevio.shenhua.ui.activity.setting;

import android.view.View;

final class SendClickListener implements View.OnClickListener {

    private final AdviceActivity activity;

    private SendClickListener(AdviceActivity activity) {
        this.activity = activity;
    }


    public static View.OnClickListener create(AdviceActivity activity) {
        return new SendClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.submitFeedback(v);
    }
}
