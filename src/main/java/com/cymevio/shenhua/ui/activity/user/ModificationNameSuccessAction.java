/*
 * RxJava callback that casts each emitted value to BaseEntity before passing it to
 * handleCheckToken, so a value of another type throws ClassCastException; a null value passes the
 * cast unchanged.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

/**
 * Sends the token check response to ModificationNameSaveListener, not to the activity itself.
 */
final class ModificationNameSuccessAction implements Action1{
  private final ModificationNameSaveListener owner;

  private ModificationNameSuccessAction(ModificationNameSaveListener owner) {
    this.owner = owner;
  }

  /**
   * Builds a new instance on every call; nothing is cached, so each owner gets its own callback.
   */
  public static Action1 create(ModificationNameSaveListener owner) {
    return new ModificationNameSuccessAction(owner);
  }

  @Override
  public void call(Object value) {
    owner.handleCheckToken((BaseEntity) value);
  }
}
