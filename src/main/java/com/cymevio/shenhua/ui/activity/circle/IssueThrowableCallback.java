/*
 * Built by create around one IssueActivity, so the activity can hand an Rx stream a plain Action1
 * for errors.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

/**
 * Sends stream errors to the activity's onPostError, not to onUploadError.
 */
final class IssueThrowableCallback implements Action1 {
    private final IssueActivity activity;

    private IssueThrowableCallback(IssueActivity issueActivity) {
        this.activity = issueActivity;
    }

    public static Action1 create(IssueActivity activity) {
        return new IssueThrowableCallback(activity);
    }

    @Override
    public void call(Object obj) {
        // Anything other than a Throwable or null fails this cast with ClassCastException.
        this.activity.onPostError((Throwable) obj);
    }
}
