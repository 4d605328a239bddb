/*
 * Hands each BirthdayEntity delivered to this Action1 to MemberSignActivity.onBirthdayLoaded. The
 * of method is the only factory, and the final activity field stays the same for every call.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.user.BirthdayEntity;

import rx.functions.Action1;

final class MemberSignBirthdayAction implements Action1<BirthdayEntity> {
    private final MemberSignActivity activity;

    private MemberSignBirthdayAction(MemberSignActivity activity) {
        this.activity = activity;
    }

    public static Action1<BirthdayEntity> of(MemberSignActivity activity) {
        return new MemberSignBirthdayAction(activity);
    }

    @Override
    public void call(BirthdayEntity birthdayEntity) {
        activity.onBirthdayLoaded(birthdayEntity);
    }
}
