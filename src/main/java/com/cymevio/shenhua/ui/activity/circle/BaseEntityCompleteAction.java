/*
 * Relays an RxJava Action1 callback to the activity. Each emitted value is cast to BaseEntity and
 * handed to onCollectResult, so an item of any other type throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class BaseEntityCompleteAction implements Action1 {
  private final InvitationDetailActivity activity;

  private BaseEntityCompleteAction(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvitationDetailActivity activity) {
    return new BaseEntityCompleteAction(activity);
  }

  @Override
  public void call(Object baseEntity) {
    activity.onCollectResult((BaseEntity) baseEntity);
  }
}
