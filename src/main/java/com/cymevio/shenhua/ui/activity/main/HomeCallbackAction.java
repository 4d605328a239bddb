/*
 * Adapts an RxJava Action1 to HomeFragment.openTopPictureLink by passing along the HomeData
 * captured at creation and the emitted value.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class HomeCallbackAction implements Action1 {
    private final HomeFragment fragment;
    private final HomeFragment.HomeData callback;

    private HomeCallbackAction(HomeFragment fragment, HomeFragment.HomeData callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    public static Action1 create(HomeFragment fragment, HomeFragment.HomeData callback) {
        return new HomeCallbackAction(fragment, callback);
    }

    @Override
    public void call(Object obj) {
        // The emitted value is cast to Void, so the stream must emit null or Void; any other
        // object throws ClassCastException here.
        this.fragment.openTopPictureLink(this.callback, (Void) obj);
    }
}
