/*
 * Stateless shared callback: get always returns the one static instance. It casts each value to
 * Throwable and passes it to the static MineCollectActivity.showLoadError.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class MineCollectErrorAction implements Action1{
  private static final MineCollectErrorAction INSTANCE = new MineCollectErrorAction();

  private MineCollectErrorAction() {
  }

  public static Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    MineCollectActivity.showLoadError((Throwable) value);
  }
}
