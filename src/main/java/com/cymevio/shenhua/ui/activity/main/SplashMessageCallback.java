/*
 * Rx Action1 bound to one SplashActivity that casts each emitted value to MessageEntity and passes
 * it to that activity's updateUnreadState.
 */
package com.cymevio.shenhua.ui.activity.main;

import com.cymevio.shenhua.entity.MessageEntity;

import rx.functions.Action1;

final class 
SplashMessageCallback implements Action1
{
    private final SplashActivity activity;

    private SplashMessageCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public static Action1 create(SplashActivity splashActivity) {
        return new SplashMessageCallback(splashActivity);
    }

    @java.lang.Override 
    public void call(Object obj) {
        // A value of any other type fails the cast with ClassCastException.
        this.activity.updateUnreadState((MessageEntity) obj);
    }
}
