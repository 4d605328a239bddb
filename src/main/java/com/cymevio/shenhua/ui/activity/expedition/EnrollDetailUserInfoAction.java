/*
 * Rx success callback that casts each emitted value to UserInfoPhone and passes it to fillUserInfo
 * on the EnrollDetailActivity given at creation; any other emitted type throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.expedition;

import com.cymevio.shenhua.entity.user.UserInfoPhone;

import rx.functions.Action1;

final class EnrollDetailUserInfoAction implements Action1 {
    private final EnrollDetailActivity activity;

    private EnrollDetailUserInfoAction(EnrollDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EnrollDetailActivity activity) {
        return new EnrollDetailUserInfoAction(activity);
    }

    @Override
    public void call(Object userInfo) {
        activity.fillUserInfo((UserInfoPhone) userInfo);
    }
}
