/*
 * Stateless Rx Action1 shared as one static instance; each call casts the value to Throwable and
 * prints its stack trace to standard error.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class 
StackTracePrinter implements Action1
{
    private static final StackTracePrinter INSTANCE = new StackTracePrinter();

    private StackTracePrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @java.lang.Override 
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
