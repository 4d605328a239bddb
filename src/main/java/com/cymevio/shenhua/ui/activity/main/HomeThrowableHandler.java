/*
 * Stateless Rx Action1 shared as one static instance; each call casts the value to Throwable and
 * passes it to the static HomeFragment.ignoreError.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class 
HomeThrowableHandler implements Action1
{
    private static final HomeThrowableHandler INSTANCE = new HomeThrowableHandler();

    private HomeThrowableHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override 
    public void call(Object obj) {
        HomeFragment.ignoreError((Throwable) obj);
    }
}
