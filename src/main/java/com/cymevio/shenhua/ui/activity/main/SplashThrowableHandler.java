/*
 * Stateless Rx Action1 shared as one static instance; each call casts the value to Throwable and
 * passes it to the static SplashActivity.ignoreSkipError.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class 
SplashThrowableHandler implements Action1
{
    private static final SplashThrowableHandler INSTANCE = new SplashThrowableHandler();

    private SplashThrowableHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override 
    public void call(Object obj) {
        SplashActivity.ignoreSkipError((Throwable) obj);
    }
}
