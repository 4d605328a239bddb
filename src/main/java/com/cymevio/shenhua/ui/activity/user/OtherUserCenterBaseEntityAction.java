/*
 * RxJava callback bound to one OtherUserCenterActivity. Each emitted value is cast to BaseEntity
 * and passed to onUnfollowSuccess, so a value of another type throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class OtherUserCenterBaseEntityAction implements Action1{
  private final OtherUserCenterActivity activity;

  private OtherUserCenterBaseEntityAction(OtherUserCenterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(OtherUserCenterActivity activity) {
    return new OtherUserCenterBaseEntityAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onUnfollowSuccess((BaseEntity) value);
  }
}
