package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.user.AttentionEntity;

import rx.functions.Action1;

/**
 * onNext handler for the fans list (loadFans), whose results go to showFansResult.
 */
final class AttentionSuccessAction2 implements Action1<AttentionEntity> {
    private final AttentionActivity activity;

    private AttentionSuccessAction2(AttentionActivity activity) {
        this.activity = activity;
    }

    public static Action1<AttentionEntity> of(AttentionActivity activity) {
        return new AttentionSuccessAction2(activity);
    }

    @Override
    public void call(AttentionEntity attentionEntity) {
        activity.showFansResult(attentionEntity);
    }
}
