/*
 * RxJava callback bound to one AttentionActivity. Each emitted value is cast to AttentionEntity
 * and passed to showAttentionResult, so a value of any other type throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.user.AttentionEntity;

import rx.functions.Action1;

final class AttentionSuccessAction implements Action1{
  private final AttentionActivity activity;

  private AttentionSuccessAction(AttentionActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AttentionActivity activity) {
    return new AttentionSuccessAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.showAttentionResult((AttentionEntity) value);
  }
}
