/*
 * Rx Action1 bound to one MainActivity that casts each emitted value to a Gson JsonObject and
 * passes it to that activity's updateSignButton.
 */
package com.cymevio.shenhua.ui.activity.main;

import com.google.gson.JsonObject;

import rx.functions.Action1;

final class 
MainJsonCallback implements Action1
{
    private final MainActivity activity;

    private MainJsonCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static Action1 create(MainActivity mainActivity) {
        return new MainJsonCallback(mainActivity);
    }

    @java.lang.Override 
    public void call(Object obj) {
        // A value that is not a JsonObject fails the cast with ClassCastException.
        this.activity.updateSignButton((JsonObject) obj);
    }
}
