/*
 * Stateless shared callback: get always returns the one static instance. It casts each value to
 * Throwable and passes it to the static OtherUserCenterActivity.ignoreError.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class OtherUserCenterErrorAction implements Action1{
  private static final OtherUserCenterErrorAction INSTANCE = new OtherUserCenterErrorAction();

  private OtherUserCenterErrorAction() {
  }

  public static Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    OtherUserCenterActivity.ignoreError((Throwable) value);
  }
}
