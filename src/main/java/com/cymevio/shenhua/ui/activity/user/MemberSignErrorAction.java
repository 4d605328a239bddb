/*
 * RxJava callback for one MemberSignActivity. It casts each emitted value to Throwable and passes
 * it to onRefreshError, so a non-Throwable value fails the cast.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class MemberSignErrorAction implements Action1{
  private final MemberSignActivity activity;

  private MemberSignErrorAction(MemberSignActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MemberSignActivity activity) {
    return new MemberSignErrorAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onRefreshError((Throwable) value);
  }
}
