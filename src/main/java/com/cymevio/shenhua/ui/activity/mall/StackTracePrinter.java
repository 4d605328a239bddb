/*
 * Stateless error action that prints each Throwable's stack trace to standard error and does
 * nothing else. One shared instance is reused.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class StackTracePrinter implements Action1<Throwable> {
    private static final StackTracePrinter INSTANCE = new StackTracePrinter();

    private StackTracePrinter() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
