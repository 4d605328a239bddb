/*
 * Relays an RxJava error callback to the activity. The received object is cast to Throwable and
 * passed to onMoreRepliesError, the failure side of the more-replies request.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class DetailCommitErrorAction implements Action1 {
  private final InvitationDetailActivity activity;

  private DetailCommitErrorAction(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvitationDetailActivity activity) {
    return new DetailCommitErrorAction(activity);
  }

  @Override
  public void call(Object throwable) {
    activity.onMoreRepliesError((Throwable) throwable);
  }
}
