/*
 * Relays an RxJava error callback to the activity. The received object is cast to Throwable and
 * passed to onRepliesLoadError, the failure side of the replies request.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class DetailUpdateErrorAction implements Action1 {
  private final InvitationDetailActivity activity;

  private DetailUpdateErrorAction(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvitationDetailActivity activity) {
    return new DetailUpdateErrorAction(activity);
  }

  @Override
  public void call(Object throwable) {
    activity.onRepliesLoadError((Throwable) throwable);
  }
}
