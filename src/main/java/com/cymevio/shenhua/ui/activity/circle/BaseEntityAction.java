/*
 * Relays an RxJava Action1 callback to the activity. Each emitted value is cast to BaseEntity and
 * handed to onUncollectResult, so an item of another type throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class BaseEntityAction implements Action1 {
  private final InvitationDetailActivity activity;

  private BaseEntityAction(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvitationDetailActivity activity) {
    return new BaseEntityAction(activity);
  }

  @Override
  public void call(Object baseEntity) {
    activity.onUncollectResult((BaseEntity) baseEntity);
  }
}
