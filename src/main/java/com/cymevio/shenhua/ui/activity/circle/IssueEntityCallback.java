/*
 * Binds one IssueActivity through the private constructor and create, so that it can be passed to
 * an Rx subscribe as a plain Action1.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

/**
 * Forwards each emitted BaseEntity to the activity's onPostResult.
 */
final class IssueEntityCallback implements Action1 {
    private final IssueActivity activity;

    private IssueEntityCallback(IssueActivity issueActivity) {
        this.activity = issueActivity;
    }

    public static Action1 create(IssueActivity activity) {
        return new IssueEntityCallback(activity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a BaseEntity fails this cast before onPostResult runs.
        this.activity.onPostResult((BaseEntity) obj);
    }
}
