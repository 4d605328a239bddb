/*
 * Forwards each error emission, cast to Throwable, to MallPatchFragment.onLoadError and keeps a
 * reference to that fragment; a value that is not a Throwable fails the cast.
 */
package com.cymevio.shenhua.ui.activity.mall;

import rx.functions.Action1;

final class MallPatchErrorHandler implements Action1 {
  private final MallPatchFragment fragment;

  private MallPatchErrorHandler(MallPatchFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 of(MallPatchFragment fragment) {
    return new MallPatchErrorHandler(fragment);
  }

  @Override
  public void call(Object arg0) {
    fragment.onLoadError((Throwable) arg0);
  }
}
