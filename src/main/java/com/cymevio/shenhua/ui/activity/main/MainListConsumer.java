/*
 * Passes each emitted List to MainActivity.applyConfigList; the raw cast checks only that the
 * value is a List, not the types of its elements.
 */
package com.cymevio.shenhua.ui.activity.main;

import java.util.List;

import rx.functions.Action1;

final class MainListConsumer implements Action1 {
    private final MainActivity activity;

    private MainListConsumer(MainActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MainActivity activity) {
        return new MainListConsumer(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.applyConfigList((List) obj);
    }
}
