/*
 * RxJava callback bound to one OtherUserCenterActivity. It casts each emitted value to Throwable
 * and passes it to showFollowError, so other types throw ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class OtherUserCenterFollowErrorAction implements Action1{
  private final OtherUserCenterActivity activity;

  private OtherUserCenterFollowErrorAction(OtherUserCenterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(OtherUserCenterActivity activity) {
    return new OtherUserCenterFollowErrorAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.showFollowError((Throwable) value);
  }
}
