/*
 * Rx Action1 bound to one HomeFragment that casts each emitted value to Throwable and passes it to
 * that fragment's onNetworkError.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class 
HomeErrorCallback implements Action1
{
    private final HomeFragment fragment;

    private HomeErrorCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    public static Action1 create(HomeFragment homeFragment) {
        return new HomeErrorCallback(homeFragment);
    }

    @java.lang.Override 
    public void call(Object obj) {
        // A non-Throwable value fails the cast with ClassCastException.
        this.fragment.onNetworkError((Throwable) obj);
    }
}
