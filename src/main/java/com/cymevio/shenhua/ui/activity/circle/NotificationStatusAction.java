/*
 * Rx success callback that pairs each result with the TextView chosen at creation. Every emitted
 * item is cast to BaseEntity and passed, together with that view, to the activity's
 * onSystemNoticeReadResult.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.widget.TextView;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class NotificationStatusAction implements Action1
{
    private final NotificationActivity activity;
    /**
     * Captured once in create, so a different view needs a new instance.
     */
    private final TextView textView;

    private NotificationStatusAction(final NotificationActivity activity, final TextView textView)
    {
        this.activity = activity;
        this.textView = textView;
    }

    public static Action1 create(final NotificationActivity activity, final TextView view)
    {
        return new NotificationStatusAction(activity, view);
    }

    @Override
    public void call(final Object o)
    {
        activity.onSystemNoticeReadResult(textView, (BaseEntity) o);
    }
}
