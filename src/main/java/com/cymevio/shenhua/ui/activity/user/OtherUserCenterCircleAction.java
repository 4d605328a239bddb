/*
 * RxJava callback bound to one OtherUserCenterActivity. Each emitted value is cast to
 * CircleHomeLoadEntity and passed to showTopics; any other type throws ClassCastException, and
 * null passes through.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.circle.CircleHomeLoadEntity;

import rx.functions.Action1;

final class OtherUserCenterCircleAction implements Action1{
  private final OtherUserCenterActivity activity;

  private OtherUserCenterCircleAction(OtherUserCenterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(OtherUserCenterActivity activity) {
    return new OtherUserCenterCircleAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.showTopics((CircleHomeLoadEntity) value);
  }
}
