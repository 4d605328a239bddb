/*
 * Hands each List an Rx stream emits to the activity's onImagesUploaded as a raw List, with no
 * check of element types on the way.
 */
package com.cymevio.shenhua.ui.activity.circle;

import java.util.List;

import rx.functions.Action1;

final class IssueListCallback implements Action1 {
    private final IssueActivity activity;

    private IssueListCallback(IssueActivity issueActivity) {
        this.activity = issueActivity;
    }

    public static Action1 create(IssueActivity activity) {
        return new IssueListCallback(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.onImagesUploaded((List) obj);
    }
}
