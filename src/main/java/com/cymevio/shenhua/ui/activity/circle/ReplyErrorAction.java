/*
 * Rx error callback bound to one ReplyFragment. Each emitted Throwable is cast and passed to the
 * fragment's onCommentError method.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class ReplyErrorAction implements Action1
{
    private final ReplyFragment fragment;

    private ReplyErrorAction(final ReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(final ReplyFragment fragment)
    {
        return new ReplyErrorAction(fragment);
    }

    @Override
    public void call(final Object o)
    {
        fragment.onCommentError((Throwable) o);
    }
}
