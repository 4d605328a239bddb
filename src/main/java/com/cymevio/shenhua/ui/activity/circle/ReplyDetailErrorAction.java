/*
 * Rx error callback bound to one AuthorAvatarClickListener. Each emitted Throwable is cast and
 * passed to the listener's onAuthorError method.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class ReplyDetailErrorAction implements Action1
{
    private final AuthorAvatarClickListener handler;

    private ReplyDetailErrorAction(final AuthorAvatarClickListener handler)
    {
        this.handler = handler;
    }

    public static Action1 create(final AuthorAvatarClickListener handler)
    {
        return new ReplyDetailErrorAction(handler);
    }

    @Override
    public void call(final Object o)
    {
        handler.onAuthorError((Throwable) o);
    }
}
