/*
 * Rx success callback that casts each emitted value to ExpeditionCommitEnrollEntity and passes it
 * to onCommitSuccess on the CommitEnrollCallback given at creation.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import com.cymevio.shenhua.entity.expedition.ExpeditionCommitEnrollEntity;

import rx.functions.Action1;

final class CommitEnrollAction implements Action1 {
    private final CommitEnrollCallback owner;

    private CommitEnrollAction(CommitEnrollCallback owner) {
        this.owner = owner;
    }

    public static Action1 create(CommitEnrollCallback callback) {
        return new CommitEnrollAction(callback);
    }

    @Override
    public void call(Object entity) {
        // If the stream emits any other type, this cast throws ClassCastException.
        owner.onCommitSuccess((ExpeditionCommitEnrollEntity) entity);
    }
}
