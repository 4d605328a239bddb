/*
 * Action1 over BaseEntity whose call forwards each value to MemberSignActivity.onCheckTokenResult.
 * It can be built only through of, and it keeps the given activity in a final field for every
 * call.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class MemberSignResultAction implements Action1<BaseEntity> {
    private final MemberSignActivity activity;

    private MemberSignResultAction(MemberSignActivity activity) {
        this.activity = activity;
    }

    public static Action1<BaseEntity> of(MemberSignActivity activity) {
        return new MemberSignResultAction(activity);
    }

    @Override
    public void call(BaseEntity baseEntity) {
        activity.onCheckTokenResult(baseEntity);
    }
}
