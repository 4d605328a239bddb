/*
 * Delivers each emitted NewsList to onNewsLoaded on the captured HomeFragment$1 object, as the
 * success side of HomeNewsErrorConsumer, which wraps the same kind of object.
 */
package com.cymevio.shenhua.ui.activity.main;

import com.cymevio.shenhua.entity.news.NewsList;

import rx.functions.Action1;

final class HomeNewsListConsumer implements Action1 {
    private final HomeFragment$1 host;

    private HomeNewsListConsumer(HomeFragment$1 captured) {
        this.host = captured;
    }

    public static Action1 create(HomeFragment$1 captured) {
        return new HomeNewsListConsumer(captured);
    }

    @Override
    public void call(Object obj) {
        this.host.onNewsLoaded((NewsList) obj);
    }
}
