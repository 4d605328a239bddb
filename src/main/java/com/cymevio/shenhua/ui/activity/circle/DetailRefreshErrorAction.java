/*
 * Relays an RxJava error callback to the activity. The received object is cast to Throwable and
 * passed to onDetailLoadError, the failure side of the detail request.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class DetailRefreshErrorAction implements Action1 {
  private final InvitationDetailActivity activity;

  private DetailRefreshErrorAction(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvitationDetailActivity activity) {
    return new DetailRefreshErrorAction(activity);
  }

  @Override
  public void call(Object throwable) {
    activity.onDetailLoadError((Throwable) throwable);
  }
}
