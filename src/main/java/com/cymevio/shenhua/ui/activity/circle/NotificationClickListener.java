/*
 * Click listener that forwards each click, along with the clicked View, to
 * NotificationActivity.onBackClick. It holds a strong reference to the activity for as long as the
 * view keeps the listener.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

final class NotificationClickListener implements View.OnClickListener
{
    private final NotificationActivity activity;

    private NotificationClickListener(final NotificationActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(final NotificationActivity activity)
    {
        return new NotificationClickListener(activity);
    }

    @Override
    public void onClick(final View view)
    {
        activity.onBackClick(view);
    }
}
