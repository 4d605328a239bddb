/*
 * Error callback that casts the received object to Throwable and forwards it to the fragment's
 * onRankError; create binds it to one fragment.
 */
package com.cymevio.shenhua.ui.activity.data;

import rx.functions.Action1;

final class PlayerErrorAction implements Action1 {
  private final PlayerBaseFragment fragment;

  private PlayerErrorAction(PlayerBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object throwable) {
    fragment.onRankError((Throwable) throwable);
  }

  public static Action1 create(PlayerBaseFragment fragment) {
    return new PlayerErrorAction(fragment);
  }
}
