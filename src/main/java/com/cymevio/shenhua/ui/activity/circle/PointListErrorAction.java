/*
 * Rx error callback bound to one PointListActivity. Each emitted Throwable is cast and passed to
 * handleError.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class PointListErrorAction implements Action1
{
    private final PointListActivity activity;

    private PointListErrorAction(final PointListActivity activity)
    {
        this.activity = activity;
    }

    public static Action1 create(final PointListActivity activity)
    {
        return new PointListErrorAction(activity);
    }

    @Override
    public void call(final Object o)
    {
        activity.handleError((Throwable) o);
    }
}
