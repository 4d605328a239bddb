package com.cymevio.shenhua.ui.activity.mall.gooddetail;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Error callback that casts the value to Throwable and forwards it to the fragment's showError.
 */
final class FragmentErrorAction implements rx.b.b {

  private final MallGoodCommentFragment fragment;

  private FragmentErrorAction(MallGoodCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.b.b create(MallGoodCommentFragment fragment) {
    return new FragmentErrorAction(fragment);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object value) {
    MallGoodCommentFragment.dispatchShowError(fragment, (Throwable) value);
  }
}
