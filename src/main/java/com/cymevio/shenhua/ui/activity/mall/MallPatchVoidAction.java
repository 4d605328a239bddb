package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

/**
 * Passes each emission, cast to Void, to MallPatchFragment through onShoppingCarClick. It holds the
 * fragment for the subscription's lifetime.
 */
final class MallPatchVoidAction implements Action1 {
  private final MallPatchFragment fragment;

  private MallPatchVoidAction(MallPatchFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(MallPatchFragment fragment) {
    return new MallPatchVoidAction(fragment);
  }

  @Override
  public void call(Object arg0) {
    fragment.onShoppingCarClick((Void) arg0);
  }
}
