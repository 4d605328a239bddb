/*
 * Rx success callback bound to one MyNewsCommentFragment, so each emitted item is cast to
 * CommentReplyEntity and passed to onCommentsLoaded.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.notification.CommentReplyEntity;

import rx.functions.Action1;

final class CommentReplyAction implements Action1
{
    private final MyNewsCommentFragment fragment;

    private CommentReplyAction(final MyNewsCommentFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(final MyNewsCommentFragment fragment)
    {
        return new CommentReplyAction(fragment);
    }

    @Override
    public void call(final Object o)
    {
        // An item that is not a CommentReplyEntity throws ClassCastException here, inside the
        // subscriber.
        fragment.onCommentsLoaded((CommentReplyEntity) o);
    }
}
