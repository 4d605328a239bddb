/*
 * Stateless Rx error callback kept as one shared instance. Each emitted Throwable is cast and
 * passed to the static NotificationActivity.ignoreReplyReadError.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class NotificationFailureHandler implements Action1
{
    private static final NotificationFailureHandler INSTANCE = new NotificationFailureHandler();

    private NotificationFailureHandler()
    {
    }

    public static Action1 create()
    {
        // It holds no state, so one instance is reused for every caller.
        return INSTANCE;
    }

    @Override
    public void call(final Object o)
    {
        NotificationActivity.ignoreReplyReadError((Throwable) o);
    }
}
