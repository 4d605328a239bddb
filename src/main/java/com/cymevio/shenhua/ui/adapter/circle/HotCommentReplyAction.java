/*
 * Action1 that binds an emitted CommentReplayDataEntity into a hot-comment view holder by calling
 * MyNewsCommentAdapter.bindComment with the position and holder fixed at creation.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import com.cymevio.shenhua.entity.notification.CommentReplayDataEntity;

import rx.functions.Action1;

final class HotCommentReplyAction implements Action1 {
    private final MyNewsCommentAdapter adapter;
    private final int position;
    private final MyNewsCommentAdapter.HotCommentItemVH holder;

    private HotCommentReplyAction(MyNewsCommentAdapter adapter, int position, MyNewsCommentAdapter.HotCommentItemVH holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public static Action1 create(MyNewsCommentAdapter adapter, int position, MyNewsCommentAdapter.HotCommentItemVH holder) {
        return new HotCommentReplyAction(adapter, position, holder);
    }

    @Override
    public void call(Object o) {
        // The raw Action1 receives Object: a value of another type throws ClassCastException,
        // while null is passed through to bindComment.
        adapter.bindComment(position, holder, (CommentReplayDataEntity) o);
    }
}
