/*
 * Stateless Rx Action1 shared as one static instance; each call casts the value to Throwable and
 * passes it to the static MainActivity.toastNetworkError.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class 
MainThrowableHandler implements Action1
{
    private static final MainThrowableHandler INSTANCE = new MainThrowableHandler();

    private MainThrowableHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override 
    public void call(Object obj) {
        MainActivity.toastNetworkError((Throwable) obj);
    }
}
