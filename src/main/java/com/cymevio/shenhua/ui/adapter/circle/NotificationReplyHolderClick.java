/*
 * Click listener that calls NotificationReplyDetailAdapter.onMoreClick with the
 * ReplyDetailViewHolder captured at creation and the clicked view.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

final class NotificationReplyHolderClick implements View.OnClickListener {
    private final NotificationReplyDetailAdapter adapter;
    /**
     * A holder is captured rather than a position, so onMoreClick receives the same holder object
     * on every click of this listener.
     */
    private final NotificationReplyDetailAdapter.ReplyDetailViewHolder holder;

    private NotificationReplyHolderClick(NotificationReplyDetailAdapter adapter,
                                          NotificationReplyDetailAdapter.ReplyDetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static View.OnClickListener create(NotificationReplyDetailAdapter adapter,
                                               NotificationReplyDetailAdapter.ReplyDetailViewHolder holder) {
        return new NotificationReplyHolderClick(adapter, holder);
    }

    @Override
    public void onClick(View v) {
        adapter.onMoreClick(holder, v);
    }
}
