/*
 * Rx Action1 bound to one MainActivity that casts each emitted value to BaseEntity and passes it
 * to that activity's onLoginStatus.
 */
package com.cymevio.shenhua.ui.activity.main;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class 
MainBaseEntityCallback implements Action1
{
    private final MainActivity activity;

    private MainBaseEntityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static Action1 create(MainActivity mainActivity) {
        return new MainBaseEntityCallback(mainActivity);
    }

    @java.lang.Override 
    public void call(Object obj) {
        // Only a BaseEntity, a subtype of it, or null passes this cast; anything else throws
        // ClassCastException.
        this.activity.onLoginStatus((BaseEntity) obj);
    }
}
