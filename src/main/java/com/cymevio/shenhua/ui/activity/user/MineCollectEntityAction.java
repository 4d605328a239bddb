/*
 * Callback that pairs a MineCollectActivity with a list position. Each emitted value is cast to
 * BaseEntity and passed, with that position, to onUnCollectResult.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class MineCollectEntityAction implements Action1{
  private final MineCollectActivity activity;

  /**
   * Fixed when the object is built, so each instance reports one position only; each create call
   * builds a new object for its own position.
   */
  private final int position;

  private MineCollectEntityAction(MineCollectActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  public static Action1 create(MineCollectActivity activity, int position) {
    return new MineCollectEntityAction(activity, position);
  }

  @Override
  public void call(Object value) {
    activity.onUnCollectResult(position, (BaseEntity) value);
  }
}
