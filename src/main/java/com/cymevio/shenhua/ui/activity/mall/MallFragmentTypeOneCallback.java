/*
 * Forwards each emission, cast to Void, to NativeMallFragment.onHeaderOneClick; bindHeaderViews
 * subscribes it to throttled clicks on the first category tile, and it holds the fragment while
 * subscribed.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class MallFragmentTypeOneCallback implements Action1 {
  private final NativeMallFragment fragment;

  private MallFragmentTypeOneCallback(NativeMallFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(NativeMallFragment fragment) {
    return new MallFragmentTypeOneCallback(fragment);
  }

  @Override
  public void call(Object arg0) {
    fragment.onHeaderOneClick((Void) arg0);
  }
}
