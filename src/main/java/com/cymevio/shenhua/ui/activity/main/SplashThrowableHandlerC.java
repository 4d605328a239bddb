package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

/**
 * No captured state, so one static instance; errors go to static ignoreAdError.
 */
final class 
SplashThrowableHandlerC implements Action1
{
    private static final SplashThrowableHandlerC INSTANCE = new SplashThrowableHandlerC();

    private SplashThrowableHandlerC() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override 
    public void call(Object obj) {
        SplashActivity.ignoreAdError((Throwable) obj);
    }
}
