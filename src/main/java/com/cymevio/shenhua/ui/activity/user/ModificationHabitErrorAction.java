/*
 * Stateless shared callback: get always returns the single static instance. It casts each value to
 * Throwable and passes it to the static ModificationHabitActivity$2.onError.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class ModificationHabitErrorAction implements Action1{
  private static final ModificationHabitErrorAction INSTANCE = new ModificationHabitErrorAction();

  private ModificationHabitErrorAction() {
  }

  public static Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    ModificationHabitActivity$2.onError((Throwable) value);
  }
}
