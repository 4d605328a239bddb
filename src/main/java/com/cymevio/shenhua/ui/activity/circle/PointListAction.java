/*
 * Rx success callback bound to one PointListActivity. Each emitted item is cast to BaseEntity and
 * passed to handleTokenResult.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class PointListAction implements Action1
{
    private final PointListActivity activity;

    private PointListAction(final PointListActivity activity)
    {
        this.activity = activity;
    }

    public static Action1 create(final PointListActivity activity)
    {
        return new PointListAction(activity);
    }

    @Override
    public void call(final Object o)
    {
        // The raw Action1 means a wrong item type fails only here, at run time.
        activity.handleTokenResult((BaseEntity) o);
    }
}
