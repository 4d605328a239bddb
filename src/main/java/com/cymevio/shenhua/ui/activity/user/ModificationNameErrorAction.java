/*
 * Stateless shared callback: get always returns the same static instance. It casts each value to
 * Throwable and forwards it to the static ModificationNameSaveListener.onError.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class ModificationNameErrorAction implements Action1{
  private static final ModificationNameErrorAction INSTANCE = new ModificationNameErrorAction();

  private ModificationNameErrorAction() {
  }

  public static Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    ModificationNameSaveListener.onError((Throwable) value);
  }
}
