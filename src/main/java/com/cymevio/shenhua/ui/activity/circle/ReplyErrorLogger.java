/*
 * Stateless Rx error callback kept as one shared instance. Each Throwable goes to the static
 * ReplyFragment.ignoreError.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class ReplyErrorLogger implements Action1
{
    private static final ReplyErrorLogger INSTANCE = new ReplyErrorLogger();

    private ReplyErrorLogger()
    {
    }

    public static Action1 create()
    {
        return INSTANCE;
    }

    @Override
    public void call(final Object o)
    {
        ReplyFragment.ignoreError((Throwable) o);
    }
}
