/*
 * RxJava callback bound to one ModificationDataActivity. It casts each emitted value to Throwable
 * and passes it to handleNetworkError, so any other type throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class ModificationDataErrorAction implements Action1{
  private final ModificationDataActivity activity;

  private ModificationDataErrorAction(ModificationDataActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ModificationDataActivity activity) {
    return new ModificationDataErrorAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.handleNetworkError((Throwable) value);
  }
}
