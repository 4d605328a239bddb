/*
 * Click listener that holds only the adapter; each tap calls
 * NotificationReplyDetailAdapter.onReplyLayClick, and since no position or item is captured, the
 * clicked view is the only input that varies per click.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

final class NotificationReplyDetailClick implements View.OnClickListener {
    private final NotificationReplyDetailAdapter adapter;

    private NotificationReplyDetailClick(NotificationReplyDetailAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(NotificationReplyDetailAdapter adapter) {
        return new NotificationReplyDetailClick(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.onReplyLayClick(v);
    }
}
