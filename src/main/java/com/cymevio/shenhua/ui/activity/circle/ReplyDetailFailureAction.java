/*
 * Rx error callback bound to one CommentActionListener of NotificationReplyDetailActivity. Each
 * emitted Throwable is cast and passed to onNetworkError.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class ReplyDetailFailureAction implements Action1
{
    private final NotificationReplyDetailActivity.CommentActionListener handler;

    private ReplyDetailFailureAction(final NotificationReplyDetailActivity.CommentActionListener handler)
    {
        this.handler = handler;
    }

    public static Action1 create(final NotificationReplyDetailActivity.CommentActionListener handler)
    {
        return new ReplyDetailFailureAction(handler);
    }

    @Override
    public void call(final Object o)
    {
        // An argument that is not a Throwable would fail here with ClassCastException.
        handler.onNetworkError((Throwable) o);
    }
}
