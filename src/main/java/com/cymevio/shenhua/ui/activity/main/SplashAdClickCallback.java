/*
 * Rx Action1 bound to one SplashActivity that casts each emitted value to Void and passes it to
 * that activity's onAdClick.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class 
SplashAdClickCallback implements Action1
{
    private final SplashActivity activity;

    private SplashAdClickCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public static Action1 create(SplashActivity splashActivity) {
        return new SplashAdClickCallback(splashActivity);
    }

    @java.lang.Override 
    public void call(Object obj) {
        // Only null can pass a cast to Void, so the stream feeding this callback must emit null
        // values.
        this.activity.onAdClick((Void) obj);
    }
}
