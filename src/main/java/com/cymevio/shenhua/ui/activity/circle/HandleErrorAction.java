/*
 * Relays an RxJava error callback to the activity. The received object is cast to Throwable and
 * passed unchanged to onTopicError on the captured activity.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class HandleErrorAction implements Action1 {
  private final InvitationDetailActivity activity;

  private HandleErrorAction(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvitationDetailActivity activity) {
    return new HandleErrorAction(activity);
  }

  @Override
  public void call(Object throwable) {
    activity.onTopicError((Throwable) throwable);
  }
}
