/*
 * Rx success callback bound to one AppointFragment when create is called, so each emitted item is
 * cast to AppointEntity and passed to that fragment's onAppointLoaded.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.notification.AppointEntity;

import rx.functions.Action1;

final class AppointAction implements Action1
{
    private final AppointFragment fragment;

    private AppointAction(final AppointFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(final AppointFragment fragment)
    {
        return new AppointAction(fragment);
    }

    @Override
    public void call(final Object o)
    {
        // The raw Action1 does no type check at compile time, so an item of any other type fails
        // here with ClassCastException.
        fragment.onAppointLoaded((AppointEntity) o);
    }
}
