/*
 * Wraps AttentionActivity.showFansResult as an RxJava Action1, so that a subscription delivers
 * each AttentionEntity to the activity it was built for.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.user.AttentionEntity;

import rx.functions.Action1;

/**
 * onNext handler for the fans list (loadFans), whose results go to showFansResult.
 */
final class AttentionFansResultAction implements Action1<AttentionEntity> {
    private final AttentionActivity activity;

    private AttentionFansResultAction(AttentionActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new wrapper that holds a strong reference to the activity for as long as
     * the subscriber is kept.
     */
    public static Action1<AttentionEntity> of(AttentionActivity activity) {
        return new AttentionFansResultAction(activity);
    }

    @Override
    public void call(AttentionEntity attentionEntity) {
        activity.showFansResult(attentionEntity);
    }
}
