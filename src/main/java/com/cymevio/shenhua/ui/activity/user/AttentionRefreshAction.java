/*
 * Routes each AttentionEntity that reaches this Action1 into AttentionActivity.showFansResult. The
 * activity is captured once by of and is kept in a final field for as long as the action exists.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.user.AttentionEntity;

import rx.functions.Action1;

final class AttentionRefreshAction implements Action1<AttentionEntity> {
    private final AttentionActivity activity;

    private AttentionRefreshAction(AttentionActivity activity) {
        this.activity = activity;
    }

    public static Action1<AttentionEntity> of(AttentionActivity activity) {
        return new AttentionRefreshAction(activity);
    }

    @Override
    public void call(AttentionEntity attentionEntity) {
        activity.showFansResult(attentionEntity);
    }
}
