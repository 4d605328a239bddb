/*
 * Rx success callback bound to one NotificationReplyDetailActivity. Each emitted item is cast to
 * BaseEntity and handed to handleReplyResult.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class ReplyActivityAction implements Action1
{
    private final NotificationReplyDetailActivity activity;

    private ReplyActivityAction(final NotificationReplyDetailActivity activity)
    {
        this.activity = activity;
    }

    public static Action1 create(final NotificationReplyDetailActivity activity)
    {
        return new ReplyActivityAction(activity);
    }

    @Override
    public void call(final Object o)
    {
        // A non-BaseEntity item throws ClassCastException inside the subscriber.
        activity.handleReplyResult((BaseEntity) o);
    }
}
