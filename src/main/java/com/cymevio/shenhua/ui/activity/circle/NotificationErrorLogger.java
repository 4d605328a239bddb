/*
 * Stateless Rx error callback kept as one shared instance. Each emitted Throwable goes to the
 * static NotificationActivity.ignoreSystemNoticeReadError.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class NotificationErrorLogger implements Action1
{
    private static final NotificationErrorLogger INSTANCE = new NotificationErrorLogger();

    private NotificationErrorLogger()
    {
    }

    public static Action1 create()
    {
        // It has no fields, so the same instance is reused for every subscription.
        return INSTANCE;
    }

    @Override
    public void call(final Object o)
    {
        NotificationActivity.ignoreSystemNoticeReadError((Throwable) o);
    }
}
