/*
 * Stateless Rx error callback kept as one shared instance. Each emitted Throwable goes to the
 * static DeleteCommentCallback.onDeleteError.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class ReplyDetailLoadErrorHandler implements Action1
{
    private static final ReplyDetailLoadErrorHandler INSTANCE = new ReplyDetailLoadErrorHandler();

    private ReplyDetailLoadErrorHandler()
    {
    }

    public static Action1 create()
    {
        return INSTANCE;
    }

    @Override
    public void call(final Object o)
    {
        DeleteCommentCallback.onDeleteError((Throwable) o);
    }
}
