/*
 * Action1 that casts each emitted value to TagCommonEntity and passes it, with the holder captured
 * at creation, to SearchUserAdapter.addTagIcon.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import com.cymevio.shenhua.entity.user.TagCommonEntity;

import rx.functions.Action1;

final class SearchUserResultAction implements Action1 {
    private final SearchUserAdapter adapter;
    private final SearchUserAdapter.ViewHolder holder;

    private SearchUserResultAction(SearchUserAdapter adapter, SearchUserAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static Action1 create(SearchUserAdapter adapter, SearchUserAdapter.ViewHolder holder) {
        return new SearchUserResultAction(adapter, holder);
    }

    @Override
    public void call(Object o) {
        // Follows the same pattern as PointListTagAction but with TagCommonEntity; a value of
        // another type throws ClassCastException.
        adapter.addTagIcon(holder, (TagCommonEntity) o);
    }
}
