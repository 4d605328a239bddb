/*
 * Rx error callback bound to one NotificationReplyDetailActivity. Each emitted Throwable is cast
 * and passed to the activity's onSubmitError method.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class ReplyActivityErrorAction implements Action1
{
    private final NotificationReplyDetailActivity activity;

    private ReplyActivityErrorAction(final NotificationReplyDetailActivity activity)
    {
        this.activity = activity;
    }

    public static Action1 create(final NotificationReplyDetailActivity activity)
    {
        return new ReplyActivityErrorAction(activity);
    }

    @Override
    public void call(final Object o)
    {
        activity.onSubmitError((Throwable) o);
    }
}
