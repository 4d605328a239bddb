/*
 * Click listener that calls NotificationReplyDetailAdapter.onReplyTextClick with the clicked view.
 * Like NotificationReplyDetailClick it captures only the adapter and differs only in the adapter
 * method it calls.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

final class NotificationReplyDetailViewClick implements View.OnClickListener {
    private final NotificationReplyDetailAdapter adapter;

    private NotificationReplyDetailViewClick(NotificationReplyDetailAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(NotificationReplyDetailAdapter adapter) {
        return new NotificationReplyDetailViewClick(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.onReplyTextClick(v);
    }
}
