/*
 * Error callback that forwards the Throwable to onRankLoadError, the counterpart of the handler
 * PlayerErrorAction calls on the same fragment type.
 */
package com.cymevio.shenhua.ui.activity.data;

import rx.functions.Action1;

final class PlayerRefreshErrorAction implements Action1 {
  private final PlayerBaseFragment fragment;

  private PlayerRefreshErrorAction(PlayerBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object throwable) {
    fragment.onRankLoadError((Throwable) throwable);
  }

  public static Action1 create(PlayerBaseFragment fragment) {
    return new PlayerRefreshErrorAction(fragment);
  }
}
