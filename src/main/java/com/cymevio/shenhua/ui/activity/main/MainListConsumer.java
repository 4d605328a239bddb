package com.cymevio.shenhua.ui.activity.main;

import java.util.List;

import rx.functions.Action1;

final class MainListConsumer implements Action1 {
    private final MainActivity activity;

    private MainListConsumer(MainActivity captured) {
        this.activity = captured;
    }

    public static Action1 create(MainActivity captured) {
        return new MainListConsumer(captured);
    }

    @Override
    public void call(Object obj) {
        this.activity.applyConfigList((List) obj);
    }
}
