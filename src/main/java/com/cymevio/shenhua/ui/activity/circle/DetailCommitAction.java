/*
 * Relays an RxJava Action1 callback to the activity. Each emitted value is cast to
 * CircleDetailEntity and handed to onMoreRepliesLoaded, so an item of another type throws
 * ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.circle.CircleDetailEntity;

import rx.functions.Action1;

final class DetailCommitAction implements Action1 {
  private final InvitationDetailActivity activity;

  private DetailCommitAction(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvitationDetailActivity activity) {
    return new DetailCommitAction(activity);
  }

  @Override
  public void call(Object circleDetailEntity) {
    activity.onMoreRepliesLoaded((CircleDetailEntity) circleDetailEntity);
  }
}
