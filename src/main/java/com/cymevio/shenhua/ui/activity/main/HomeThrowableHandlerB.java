/*
 * Stateless Rx Action1 shared as one static instance; each call casts the value to Throwable and
 * passes it to the static HomeFragment.onSignFailed.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class 
HomeThrowableHandlerB implements Action1
{
    private static final HomeThrowableHandlerB INSTANCE = new HomeThrowableHandlerB();

    private HomeThrowableHandlerB() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override 
    public void call(Object obj) {
        HomeFragment.onSignFailed((Throwable) obj);
    }
}
