/*
 * Rx error callback bound to one AuthorNameClickListener. Each emitted Throwable is cast and
 * passed to the listener's onNameError method.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class ReplyDetailErrorHandler implements Action1
{
    private final AuthorNameClickListener handler;

    private ReplyDetailErrorHandler(final AuthorNameClickListener handler)
    {
        this.handler = handler;
    }

    public static Action1 create(final AuthorNameClickListener handler)
    {
        return new ReplyDetailErrorHandler(handler);
    }

    @Override
    public void call(final Object o)
    {
        handler.onNameError((Throwable) o);
    }
}
