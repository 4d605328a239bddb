/*
 * RxJava success callback that delivers each UserSearchEntity to SearchActivity.onUsersLoaded with
 * the keyword and flag captured at creation.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.search.UserSearchEntity;

import rx.functions.Action1;

final class SearchUserResultConsumer implements Action1 {
    private final SearchActivity activity;
    private final String keyword;
    private final boolean flag;

    private SearchUserResultConsumer(SearchActivity activity, String str, boolean flag) {
        this.activity = activity;
        this.keyword = str;
        this.flag = flag;
    }

    /**
     * Keyword and flag are fixed for the lifetime of the consumer, so a different keyword or flag
     * needs a new one, and create takes keyword before flag to match onUsersLoaded.
     */
    public static Action1 create(SearchActivity activity, String keyword, boolean flag) {
        return new SearchUserResultConsumer(activity, keyword, flag);
    }

    @Override
    public void call(Object obj) {
        this.activity.onUsersLoaded(this.keyword, this.flag, (UserSearchEntity) obj);
    }
}
