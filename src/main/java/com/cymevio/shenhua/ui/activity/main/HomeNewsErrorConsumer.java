/*
 * Passes each Throwable it receives to onNewsError on the captured HomeFragment$1 object; the cast
 * throws if anything other than a Throwable arrives.
 */
package com.cymevio.shenhua.ui.activity.main;

import rx.functions.Action1;

final class HomeNewsErrorConsumer implements Action1 {
    private final HomeFragment$1 host;

    private HomeNewsErrorConsumer(HomeFragment$1 captured) {
        this.host = captured;
    }

    public static Action1 create(HomeFragment$1 captured) {
        return new HomeNewsErrorConsumer(captured);
    }

    @Override
    public void call(Object obj) {
        this.host.onNewsError((Throwable) obj);
    }
}
