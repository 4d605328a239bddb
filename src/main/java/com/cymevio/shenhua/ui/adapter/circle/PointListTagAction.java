/*
 * Action1 that casts each emitted value to AttentionEntity.Data.User.TagList and passes it, with
 * the holder captured at creation, to PointListAdapter.addTagIcon.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import com.cymevio.shenhua.entity.user.AttentionEntity;

import rx.functions.Action1;

final class PointListTagAction implements Action1 {
    private final PointListAdapter adapter;
    private final PointListAdapter.PointListViewHolder holder;

    private PointListTagAction(PointListAdapter adapter, PointListAdapter.PointListViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static Action1 create(PointListAdapter adapter, PointListAdapter.PointListViewHolder holder) {
        return new PointListTagAction(adapter, holder);
    }

    @Override
    public void call(Object o) {
        // Each emission reaches addTagIcon separately with the same holder; a value of another
        // type throws ClassCastException.
        adapter.addTagIcon(holder, (AttentionEntity.Data.User.TagList) o);
    }
}
