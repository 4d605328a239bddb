/*
 * Rx Action1 bound to one SplashActivity that casts each emitted value to a raw List and passes it
 * to that activity's onConfigsLoaded.
 */
package com.cymevio.shenhua.ui.activity.main;

import java.util.List;

import rx.functions.Action1;

final class 
SplashListCallback implements Action1
{
    private final SplashActivity activity;

    private SplashListCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public static Action1 create(SplashActivity splashActivity) {
        return new SplashListCallback(splashActivity);
    }

    @java.lang.Override 
    public void call(Object obj) {
        // The raw cast checks only that the value is a List; its element types are not checked at
        // this point.
        this.activity.onConfigsLoaded((List) obj);
    }
}
