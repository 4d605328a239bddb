/*
 * Relays an RxJava error callback to the activity. The received object is cast to Throwable and
 * passed to onCollectError, the failure side of the collect request.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class ErrorMessageAction implements Action1 {
  private final InvitationDetailActivity activity;

  private ErrorMessageAction(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvitationDetailActivity activity) {
    return new ErrorMessageAction(activity);
  }

  @Override
  public void call(Object throwable) {
    activity.onCollectError((Throwable) throwable);
  }
}
