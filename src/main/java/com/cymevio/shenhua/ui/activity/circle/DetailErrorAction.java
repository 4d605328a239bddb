/*
 * Relays an RxJava error callback to the activity. The received object is cast to Throwable and
 * passed unchanged to onTopicLoadError on the captured activity.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class DetailErrorAction implements Action1 {
  private final InvitationDetailActivity activity;

  private DetailErrorAction(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvitationDetailActivity activity) {
    return new DetailErrorAction(activity);
  }

  @Override
  public void call(Object throwable) {
    activity.onTopicLoadError((Throwable) throwable);
  }
}
