/*
 * Delivers each SignSuccessEntity to MemberSignActivity.onSignSuccess. The of factory fixes the
 * activity reference at construction, so every emission this action receives is handled by that
 * one activity instance.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.user.SignSuccessEntity;

import rx.functions.Action1;

final class MemberSignSignedAction implements Action1<SignSuccessEntity> {
    private final MemberSignActivity activity;

    private MemberSignSignedAction(MemberSignActivity activity) {
        this.activity = activity;
    }

    public static Action1<SignSuccessEntity> of(MemberSignActivity activity) {
        return new MemberSignSignedAction(activity);
    }

    @Override
    public void call(SignSuccessEntity signSuccessEntity) {
        activity.onSignSuccess(signSuccessEntity);
    }
}
