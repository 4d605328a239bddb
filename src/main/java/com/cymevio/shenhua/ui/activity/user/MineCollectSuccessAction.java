/*
 * Success callback that pairs a MineCollectActivity with a boolean chosen by the caller. Each
 * value is cast to UserCollectionEntity and passed to onCollectionsLoaded, with the flag first.
 */
package com.cymevio.shenhua.ui.activity.user;

import com.cymevio.shenhua.entity.user.UserCollectionEntity;

import rx.functions.Action1;

final class MineCollectSuccessAction implements Action1{
  private final MineCollectActivity activity;

  /**
   * Set once through create and passed through unchanged on every call, so each subscription needs
   * its own instance.
   */
  private final boolean flag;

  private MineCollectSuccessAction(MineCollectActivity activity, boolean flag) {
    this.activity = activity;
    this.flag = flag;
  }

  public static Action1 create(MineCollectActivity activity,
      boolean flag) {
    return new MineCollectSuccessAction(activity, flag);
  }

  @Override
  public void call(Object value) {
    activity.onCollectionsLoaded(flag, (UserCollectionEntity) value);
  }
}
