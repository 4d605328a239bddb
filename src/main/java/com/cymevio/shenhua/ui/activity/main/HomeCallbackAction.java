package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class HomeCallbackAction implements Action1 {
    private final HomeFragment fragment;
    private final HomeFragment.HomeData callback;

    private HomeCallbackAction(HomeFragment captured, HomeFragment.HomeData captured2) {
        this.fragment = captured;
        this.callback = captured2;
    }

    public static Action1 create(HomeFragment captured, HomeFragment.HomeData captured2) {
        return new HomeCallbackAction(captured, captured2);
    }

    @Override
    public void call(Object obj) {
        this.fragment.openTopPictureLink(this.callback, (Void) obj);
    }
}
