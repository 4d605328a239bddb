/*
 * RxJava success callback that hands each BaseEntity response to SearchActivity.onTokenChecked
 * together with the position fixed at creation, so each response arrives with the position it was
 * requested for.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class SearchEntityResultHandler implements Action1 {
    private final SearchActivity activity;
    private final int position;

    private SearchEntityResultHandler(SearchActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    public static Action1 create(SearchActivity activity, int which) {
        return new SearchEntityResultHandler(activity, which);
    }

    @Override
    public void call(Object obj) {
        this.activity.onTokenChecked(this.position, (BaseEntity) obj);
    }
}
