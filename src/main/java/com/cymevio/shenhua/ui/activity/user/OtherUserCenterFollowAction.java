/*
 * RxJava callback bound to one OtherUserCenterActivity. Each emitted value is cast to
 * UserFollowEntity and passed to onFollowSuccess; other types throw ClassCastException, and null
 * passes through.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.user.UserFollowEntity;

import rx.functions.Action1;

final class OtherUserCenterFollowAction implements Action1{
  private final OtherUserCenterActivity activity;

  private OtherUserCenterFollowAction(OtherUserCenterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(OtherUserCenterActivity activity) {
    return new OtherUserCenterFollowAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onFollowSuccess((UserFollowEntity) value);
  }
}
