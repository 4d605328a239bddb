/*
 * Click listener that hands a tap to InvitationDetailAdapter.onReplyClick with the reply captured
 * at creation and the clicked view.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

import com.cymevio.shenhua.entity.circle.CircleDetailEntity;

final class InvitationDetailReplyActionClick implements View.OnClickListener {
    private final InvitationDetailAdapter adapter;
    /**
     * Kept by reference, so onReplyClick sees the reply object's state at click time rather than
     * at bind time.
     */
    private final CircleDetailEntity.Data.Replies.RepliesData reply;

    private InvitationDetailReplyActionClick(InvitationDetailAdapter adapter,
                                               CircleDetailEntity.Data.Replies.RepliesData reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    public static View.OnClickListener create(InvitationDetailAdapter adapter,
                                                CircleDetailEntity.Data.Replies.RepliesData reply) {
        return new InvitationDetailReplyActionClick(adapter, reply);
    }

    @Override
    public void onClick(View v) {
        adapter.onReplyClick(reply, v);
    }
}
