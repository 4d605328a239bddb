package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

/**
 * Keeps no state, so a single instance suffices; errors go to static ignoreConfigError.
 */
final class 
SplashThrowableHandlerB implements Action1
{
    private static final SplashThrowableHandlerB INSTANCE = new SplashThrowableHandlerB();

    private SplashThrowableHandlerB() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override 
    public void call(Object obj) {
        SplashActivity.ignoreConfigError((Throwable) obj);
    }
}
