/*
 * RxJava callback bound to one ModificationDataActivity. Each emitted value is cast to BaseEntity
 * and passed to onTokenChecked; a null value passes the cast unchanged.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class ModificationDataSuccessAction implements Action1{
  private final ModificationDataActivity activity;

  private ModificationDataSuccessAction(ModificationDataActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ModificationDataActivity activity) {
    return new ModificationDataSuccessAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onTokenChecked((BaseEntity) value);
  }
}
