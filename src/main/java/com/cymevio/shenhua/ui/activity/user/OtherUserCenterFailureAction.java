/*
 * RxJava callback bound to one OtherUserCenterActivity. It casts each emitted value to Throwable
 * and passes it to showUnfollowError, so other types throw ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class OtherUserCenterFailureAction implements Action1{
  private final OtherUserCenterActivity activity;

  private OtherUserCenterFailureAction(OtherUserCenterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(OtherUserCenterActivity activity) {
    return new OtherUserCenterFailureAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.showUnfollowError((Throwable) value);
  }
}
