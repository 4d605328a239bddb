/*
 * Relays an RxJava error callback to the activity. The received object is cast to Throwable and
 * passed to onPostError, the failure side of the post request.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class ThrowableLogAction implements Action1 {
  private final InvitationDetailActivity activity;

  private ThrowableLogAction(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvitationDetailActivity activity) {
    return new ThrowableLogAction(activity);
  }

  @Override
  public void call(Object throwable) {
    activity.onPostError((Throwable) throwable);
  }
}
