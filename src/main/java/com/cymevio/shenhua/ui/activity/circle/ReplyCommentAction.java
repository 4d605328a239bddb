/*
 * Rx success callback that remembers which comment a request concerned. The CommentData given at
 * creation is passed, together with each emitted item cast to BaseEntity, to the handler's
 * onDeleteCommentResult.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.ReplyDetailEntity;

import rx.functions.Action1;

final class ReplyCommentAction implements Action1
{
    private final DeleteCommentCallback handler;
    /**
     * Captured per request, so each comment needs its own instance and results are never matched
     * to the wrong comment.
     */
    private final ReplyDetailEntity.Data.Comments.CommentData commentData;

    private ReplyCommentAction(final DeleteCommentCallback handler, final ReplyDetailEntity.Data.Comments.CommentData data)
    {
        this.handler = handler;
        this.commentData = data;
    }

    public static Action1 create(final DeleteCommentCallback handler, final ReplyDetailEntity.Data.Comments.CommentData data)
    {
        return new ReplyCommentAction(handler, data);
    }

    @Override
    public void call(final Object o)
    {
        handler.onDeleteCommentResult(commentData, (BaseEntity) o);
    }
}
