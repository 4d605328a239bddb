package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

/**
 * Shared stateless instance. It holds no fragment and passes errors to the static
 * ignoreError.
 */
final class MallPatchErrorAction implements Action1 {
  private static final MallPatchErrorAction INSTANCE = new MallPatchErrorAction();

  private MallPatchErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object arg0) {
    MallPatchFragment.ignoreError((Throwable) arg0);
  }
}
