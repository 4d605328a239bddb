/*
 * Relays an RxJava Action1 callback to the activity. Each emitted value is cast to
 * CircleDetailEntity and handed to onRepliesLoaded, so an item of another type throws
 * ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.circle.CircleDetailEntity;

import rx.functions.Action1;

final class DetailUpdateAction implements Action1 {
  private final InvitationDetailActivity activity;

  private DetailUpdateAction(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvitationDetailActivity activity) {
    return new DetailUpdateAction(activity);
  }

  @Override
  public void call(Object circleDetailEntity) {
    activity.onRepliesLoaded((CircleDetailEntity) circleDetailEntity);
  }
}
