/*
 * Click listener that calls InvitationDetailAdapter.onUserIconClick with the reply stored at
 * creation and the clicked view. It differs from the other two reply listeners in this package
 * only in which adapter method it calls.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

import com.cymevio.shenhua.entity.circle.CircleDetailEntity;

final class InvitationDetailReplyClick implements View.OnClickListener {
    private final InvitationDetailAdapter adapter;
    private final CircleDetailEntity.Data.Replies.RepliesData reply;

    private InvitationDetailReplyClick(InvitationDetailAdapter adapter,
                                        CircleDetailEntity.Data.Replies.RepliesData reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    public static View.OnClickListener create(InvitationDetailAdapter adapter,
                                               CircleDetailEntity.Data.Replies.RepliesData reply) {
        return new InvitationDetailReplyClick(adapter, reply);
    }

    @Override
    public void onClick(View v) {
        // The reply object itself, not an index, tells the adapter which row was tapped.
        adapter.onUserIconClick(reply, v);
    }
}
