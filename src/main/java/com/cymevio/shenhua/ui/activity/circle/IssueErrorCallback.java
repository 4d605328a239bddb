/*
 * Passes each Throwable from an Rx stream to the activity's onUploadError. The activity is fixed
 * at creation.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class IssueErrorCallback implements Action1 {
    private final IssueActivity activity;

    private IssueErrorCallback(IssueActivity issueActivity) {
        this.activity = issueActivity;
    }

    public static Action1 create(IssueActivity activity) {
        return new IssueErrorCallback(activity);
    }

    @Override
    public void call(Object obj) {
        // Values that are not Throwable fail this cast.
        this.activity.onUploadError((Throwable) obj);
    }
}
