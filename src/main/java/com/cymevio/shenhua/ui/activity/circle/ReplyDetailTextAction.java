/*
 * Rx success callback that carries a string fixed at creation. Each emitted item is cast to
 * BaseEntity and passed, together with that text, to the listener's checkLoginAndOpenUser.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class ReplyDetailTextAction implements Action1
{
    private final NotificationReplyDetailActivity.CommentActionListener handler;
    /**
     * It is captured in create, so a different string needs a new instance.
     */
    private final String text;

    private ReplyDetailTextAction(final NotificationReplyDetailActivity.CommentActionListener handler, final String text)
    {
        this.handler = handler;
        this.text = text;
    }

    public static Action1 create(final NotificationReplyDetailActivity.CommentActionListener handler, final String text)
    {
        return new ReplyDetailTextAction(handler, text);
    }

    @Override
    public void call(final Object o)
    {
        handler.checkLoginAndOpenUser(text, (BaseEntity) o);
    }
}
