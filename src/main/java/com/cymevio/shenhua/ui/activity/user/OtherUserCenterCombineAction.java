/*
 * RxJava callback for one OtherUserCenterActivity. Each value is cast to UserCombineInfo, the type
 * that UserCombineFunction builds, and passed to showUserInfo; other types fail the cast.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.user.UserCombineInfo;

import rx.functions.Action1;

final class OtherUserCenterCombineAction implements Action1{
  private final OtherUserCenterActivity activity;

  private OtherUserCenterCombineAction(OtherUserCenterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(OtherUserCenterActivity activity) {
    return new OtherUserCenterCombineAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.showUserInfo((UserCombineInfo) value);
  }
}
