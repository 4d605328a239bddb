/*
 * Click listener that forwards a tap to InvitationDetailAdapter.onUserNameClick, passing the reply
 * fixed at creation and the tapped view.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

import com.cymevio.shenhua.entity.circle.CircleDetailEntity;

final class InvitationDetailReplyOptionClick implements View.OnClickListener {
    private final InvitationDetailAdapter adapter;
    private final CircleDetailEntity.Data.Replies.RepliesData reply;

    private InvitationDetailReplyOptionClick(InvitationDetailAdapter adapter,
                                              CircleDetailEntity.Data.Replies.RepliesData reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    /**
     * Each call creates a separate listener; the reply reference is stored unchanged, so a null
     * reply reaches onUserNameClick as null.
     */
    public static View.OnClickListener create(InvitationDetailAdapter adapter,
                                               CircleDetailEntity.Data.Replies.RepliesData reply) {
        return new InvitationDetailReplyOptionClick(adapter, reply);
    }

    @Override
    public void onClick(View v) {
        adapter.onUserNameClick(reply, v);
    }
}
