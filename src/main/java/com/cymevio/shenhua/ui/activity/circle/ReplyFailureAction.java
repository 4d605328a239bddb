/*
 * Rx error callback bound to one ReplyFragment. Each emitted Throwable is cast and passed to the
 * fragment's onTokenError method.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class ReplyFailureAction implements Action1
{
    private final ReplyFragment fragment;

    private ReplyFailureAction(final ReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(final ReplyFragment fragment)
    {
        return new ReplyFailureAction(fragment);
    }

    @Override
    public void call(final Object o)
    {
        fragment.onTokenError((Throwable) o);
    }
}
