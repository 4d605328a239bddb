/*
 * Rx Action1 bound to one HomeFragment that casts each emitted value to a Gson JsonObject and
 * passes it to that fragment's handleSignError.
 */
package com.cymevio.shenhua.ui.activity.main;

import com.google.gson.JsonObject;

import rx.functions.Action1;

final class 
HomeJsonCallback implements Action1
{
    private final HomeFragment fragment;

    private HomeJsonCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    public static Action1 create(HomeFragment homeFragment) {
        return new HomeJsonCallback(homeFragment);
    }

    @java.lang.Override 
    public void call(Object obj) {
        // A value that is not a JsonObject fails the cast with ClassCastException.
        this.fragment.handleSignError((JsonObject) obj);
    }
}
