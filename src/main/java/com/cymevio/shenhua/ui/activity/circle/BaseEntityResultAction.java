/*
 * Relays an RxJava Action1 callback to the activity. Each emitted value is cast to BaseEntity and
 * handed to onPostResult, so an item of any other type throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class BaseEntityResultAction implements Action1 {
  private final InvitationDetailActivity activity;

  private BaseEntityResultAction(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(InvitationDetailActivity activity) {
    return new BaseEntityResultAction(activity);
  }

  @Override
  public void call(Object baseEntity) {
    activity.onPostResult((BaseEntity) baseEntity);
  }
}
