/*
 * Relays an RxJava Action1 callback to the activity. Each emitted value is cast to UserInfoPhone
 * and handed to onUserInfoLoaded, so any other item type throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.user.UserInfoPhone;

import rx.functions.Action1;

final class UserPhoneAction implements Action1 {
  private final InvitationDetailActivity activity;

  private UserPhoneAction(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvitationDetailActivity activity) {
    return new UserPhoneAction(activity);
  }

  @Override
  public void call(Object userInfoPhone) {
    activity.onUserInfoLoaded((UserInfoPhone) userInfoPhone);
  }
}
