/*
 * Adapts an RxJava Action1 so each emitted cart count, cast to CartItemCount, reaches
 * NativeMallFragment's private showCartCount through the static callShowCartCount bridge;
 * refreshCart subscribes it.
 */
package com.cymevio.shenhua.ui.activity.mall;

import com.cymevio.shenhua.entity.mall.shoppingcar.CartItemCount;

import rx.functions.Action1;

final class MallFragmentCartCountCallback implements Action1 {
  private final NativeMallFragment fragment;

  private MallFragmentCartCountCallback(NativeMallFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(NativeMallFragment fragment) {
    return new MallFragmentCartCountCallback(fragment);
  }

  @Override
  public void call(Object arg0) {
    NativeMallFragment.callShowCartCount(fragment, (CartItemCount) arg0);
  }
}
