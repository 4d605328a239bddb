/*
 * Stateless Rx Action1 shared as one static instance; each call casts the value to Throwable and
 * passes it to the static SplashActivity.ignoreConfigError.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class 
SplashConfigErrorHandler implements Action1
{
    private static final SplashConfigErrorHandler INSTANCE = new SplashConfigErrorHandler();

    private SplashConfigErrorHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override 
    public void call(Object obj) {
        SplashActivity.ignoreConfigError((Throwable) obj);
    }
}
