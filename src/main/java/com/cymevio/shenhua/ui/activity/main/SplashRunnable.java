/*
 * Runnable bound to one SplashActivity whose run calls that activity's showAd; it holds no other
 * state, so every run does the same thing.
 */
package com.cymevio.shenhua.ui.activity.main;

final class 
SplashRunnable implements Runnable
{
    private final SplashActivity activity;

    private SplashRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public static Runnable create(SplashActivity splashActivity) {
        return new SplashRunnable(splashActivity);
    }

    @java.lang.Override 
    public void run() {
        this.activity.showAd();
    }
}
