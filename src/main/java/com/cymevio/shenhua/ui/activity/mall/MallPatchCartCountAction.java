package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.shoppingcar.CartItemCount;

import rx.functions.Action1;

/**
 * Casts each emission to CartItemCount and hands it to MallPatchFragment through showCartCount. It
 * holds the fragment for the subscription's lifetime.
 */
final class MallPatchCartCountAction implements Action1 {
  private final MallPatchFragment fragment;

  private MallPatchCartCountAction(MallPatchFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(MallPatchFragment fragment) {
    return new MallPatchCartCountAction(fragment);
  }

  @Override
  public void call(Object arg0) {
    fragment.showCartCount((CartItemCount) arg0);
  }
}
