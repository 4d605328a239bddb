/*
 * Rx Action1 bound to one SplashActivity that casts each emitted value to SplashAdEntity and
 * passes it to that activity's loadAdPicture.
 */
package com.cymevio.shenhua.ui.activity.main;

import com.cymevio.shenhua.entity.SplashAdEntity;

import rx.functions.Action1;

final class 
SplashAdCallback implements Action1
{
    private final SplashActivity activity;

    private SplashAdCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public static Action1 create(SplashActivity splashActivity) {
        return new SplashAdCallback(splashActivity);
    }

    @java.lang.Override 
    public void call(Object obj) {
        // A value of any other type fails the cast with ClassCastException.
        this.activity.loadAdPicture((SplashAdEntity) obj);
    }
}
