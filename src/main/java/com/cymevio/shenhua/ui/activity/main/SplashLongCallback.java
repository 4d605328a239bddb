/*
 * Rx Action1 bound to one SplashActivity that casts each emitted value to Long and passes it to
 * that activity's onCountdownTick.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class 
SplashLongCallback implements Action1
{
    private final SplashActivity activity;

    private SplashLongCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public static Action1 create(SplashActivity splashActivity) {
        return new SplashLongCallback(splashActivity);
    }

    @java.lang.Override 
    public void call(Object obj) {
        // A value that is not a Long fails the cast with ClassCastException.
        this.activity.onCountdownTick((Long) obj);
    }
}
