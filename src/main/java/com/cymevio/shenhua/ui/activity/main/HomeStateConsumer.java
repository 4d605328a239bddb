package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class HomeStateConsumer implements Action1 {
    private final HomeFragment fragment;

    private HomeStateConsumer(HomeFragment captured) {
        this.fragment = captured;
    }

    public static Action1 create(HomeFragment captured) {
        return new HomeStateConsumer(captured);
    }

    @Override
    public void call(Object obj) {
        this.fragment.showHomeData((HomeFragment.HomeData) obj);
    }
}
