/*
 * Hands each emitted HomeFragment.HomeData to HomeFragment.showHomeData; the cast throws if the
 * stream emits any other type.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class HomeStateConsumer implements Action1 {
    private final HomeFragment fragment;

    private HomeStateConsumer(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(HomeFragment fragment) {
        return new HomeStateConsumer(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.showHomeData((HomeFragment.HomeData) obj);
    }
}
