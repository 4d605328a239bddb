/*
 * RxJava callback that forwards each emission, cast to Void and therefore null, to
 * CircleFragment.sortByReply, which fits event streams that carry no payload.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class CircleVoidRefreshHandler implements Action1 {
    private final CircleFragment fragment;

    private CircleVoidRefreshHandler(CircleFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(CircleFragment fragment) {
        return new CircleVoidRefreshHandler(fragment);
    }

    @Override
    public void call(Object obj) {
        this.fragment.sortByReply((Void) obj);
    }
}
