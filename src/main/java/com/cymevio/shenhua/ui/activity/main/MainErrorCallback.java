/*
 * Rx Action1 bound to one MainActivity that casts each emitted value to Throwable and passes it to
 * that activity's onRequestFailed.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class 
MainErrorCallback implements Action1
{
    private final MainActivity activity;

    private MainErrorCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static Action1 create(MainActivity mainActivity) {
        return new MainErrorCallback(mainActivity);
    }

    @java.lang.Override 
    public void call(Object obj) {
        // A non-Throwable value fails the cast with ClassCastException.
        this.activity.onRequestFailed((Throwable) obj);
    }
}
