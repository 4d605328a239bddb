/*
 * Binds one reply and one of its comments to an InvitationDetailActivity$6$1 owner. For each
 * BaseEntity an Rx stream emits, it hands all three to onCommentResult.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.CircleDetailEntity;

import rx.functions.Action1;

final class InvitationDetailCommentCallback implements Action1 {
    private final InvitationDetailActivity$6$1 owner;
    /**
     * The reply and comment are fixed at creation, so every emission through one instance reports
     * the same pair, and a different comment needs a new instance from create.
     */
    private final CircleDetailEntity.Data.Replies.RepliesData replies;
    private final CircleDetailEntity.Data.Replies.RepliesData.Comments comment;

    private InvitationDetailCommentCallback(InvitationDetailActivity$6$1 owner, CircleDetailEntity.Data.Replies.RepliesData repliesData,
            CircleDetailEntity.Data.Replies.RepliesData.Comments comments) {
        this.owner = owner;
        this.replies = repliesData;
        this.comment = comments;
    }

    public static Action1 create(InvitationDetailActivity$6$1 owner, CircleDetailEntity.Data.Replies.RepliesData repliesData,
            CircleDetailEntity.Data.Replies.RepliesData.Comments comments) {
        return new InvitationDetailCommentCallback(owner, repliesData, comments);
    }

    @Override
    public void call(Object obj) {
        // Arguments go in the order reply, comment, entity, and a value that is not a BaseEntity
        // fails the cast.
        this.owner.onCommentResult(this.replies, this.comment, (BaseEntity) obj);
    }
}
