/*
 * Success-side Action1 for BindPhoneActivity: each BaseEntity passed to call is forwarded to
 * showResult. The activity reference is set once through of and is never replaced.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class BindPhoneSuccessAction implements Action1<BaseEntity> {
    private final BindPhoneActivity activity;

    private BindPhoneSuccessAction(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static Action1<BaseEntity> of(BindPhoneActivity activity) {
        return new BindPhoneSuccessAction(activity);
    }

    @Override
    public void call(BaseEntity baseEntity) {
        activity.showResult(baseEntity);
    }
}
