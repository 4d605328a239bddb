/*
 * Click listener that forwards the clicked view to onBackClick on the SystemReplyActivity bound by
 * create, and it stores nothing besides that reference.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

final class SystemReplyClickListener implements View.OnClickListener {
    private final SystemReplyActivity activity;

    private SystemReplyClickListener(SystemReplyActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SystemReplyActivity activity) {
        return new SystemReplyClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
