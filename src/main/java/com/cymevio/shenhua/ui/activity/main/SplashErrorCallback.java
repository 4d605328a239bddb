/*
 * Rx Action1 bound to one SplashActivity that casts each emitted value to Throwable and passes it
 * to that activity's onCountdownError.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class 
SplashErrorCallback implements Action1
{
    private final SplashActivity activity;

    private SplashErrorCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public static Action1 create(SplashActivity splashActivity) {
        return new SplashErrorCallback(splashActivity);
    }

    @java.lang.Override 
    public void call(Object obj) {
        // A non-Throwable value fails the cast with ClassCastException.
        this.activity.onCountdownError((Throwable) obj);
    }
}
