/*
 * RxJava mapping function that turns each UserSearchEntity into whatever the static
 * SearchActivity.validateResult returns for it and the keyword captured at creation, and it holds
 * no activity reference.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.search.UserSearchEntity;

import rx.functions.Func1;

final class SearchUserKeywordMapper implements Func1 {
    private final String keyword;

    private SearchUserKeywordMapper(String str) {
        this.keyword = str;
    }

    public static Func1 create(String keyword) {
        return new SearchUserKeywordMapper(keyword);
    }

    @Override
    public Object call(Object obj) {
        return SearchActivity.validateResult(this.keyword, (UserSearchEntity) obj);
    }
}
