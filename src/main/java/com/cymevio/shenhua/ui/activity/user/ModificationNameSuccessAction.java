package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

/**
 * Sends the token check response to ModificationNameActivity$2, not to the activity itself.
 */
final class ModificationNameSuccessAction implements Action1{
  private final ModificationNameActivity$2 owner;

  private ModificationNameSuccessAction(ModificationNameActivity$2 owner) {
    this.owner = owner;
  }

  public static Action1 create(ModificationNameActivity$2 owner) {
    return new ModificationNameSuccessAction(owner);
  }

  @Override
  public void call(Object value) {
    owner.handleCheckToken((BaseEntity) value);
  }
}
