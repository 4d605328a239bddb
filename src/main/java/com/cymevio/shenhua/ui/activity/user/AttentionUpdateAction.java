/*
 * Passes each AttentionEntity it receives to AttentionActivity.appendAttentionResult.
 * AttentionRefreshAction takes the same entity type but sends it to showFansResult instead, and of
 * is the only way to construct this one.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.user.AttentionEntity;

import rx.functions.Action1;

final class AttentionUpdateAction implements Action1<AttentionEntity> {
    private final AttentionActivity activity;

    private AttentionUpdateAction(AttentionActivity activity) {
        this.activity = activity;
    }

    public static Action1<AttentionEntity> of(AttentionActivity activity) {
        return new AttentionUpdateAction(activity);
    }

    @Override
    public void call(AttentionEntity attentionEntity) {
        activity.appendAttentionResult(attentionEntity);
    }
}
