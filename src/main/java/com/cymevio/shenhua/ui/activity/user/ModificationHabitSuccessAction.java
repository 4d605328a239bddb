/*
 * Callback holding one ModificationHabitActivity$2 object as its owner. It casts each emitted
 * value to BaseEntity and passes it to that owner's handleCheckToken, so other types throw
 * ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class ModificationHabitSuccessAction implements Action1{
  private final ModificationHabitActivity$2 owner;

  private ModificationHabitSuccessAction(ModificationHabitActivity$2 owner) {
    this.owner = owner;
  }

  public static Action1 create(ModificationHabitActivity$2 owner) {
    return new ModificationHabitSuccessAction(owner);
  }

  @Override
  public void call(Object value) {
    owner.handleCheckToken((BaseEntity) value);
  }
}
