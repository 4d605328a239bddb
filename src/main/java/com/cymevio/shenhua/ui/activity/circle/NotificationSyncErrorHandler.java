/*
 * Stateless Rx error callback kept as one shared instance. Each emitted Throwable is cast and
 * passed to the static NotificationActivity.ignoreNewsCommentReadError.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class NotificationSyncErrorHandler implements Action1
{
    private static final NotificationSyncErrorHandler INSTANCE = new NotificationSyncErrorHandler();

    private NotificationSyncErrorHandler()
    {
    }

    public static Action1 create()
    {
        // It has no fields, so the same instance is handed to every subscription.
        return INSTANCE;
    }

    @Override
    public void call(final Object o)
    {
        NotificationActivity.ignoreNewsCommentReadError((Throwable) o);
    }
}
