/*
 * Error callback for the fragment's comment requests. It casts the emitted value to Throwable and
 * passes it through dispatchShowError, which reaches the fragment's private showError.
 */
package com.cymevio.shenhua.ui.activity.mall.gooddetail;


final class FragmentErrorAction implements rx.functions.Action1 {

  private final MallGoodCommentFragment fragment;

  private FragmentErrorAction(MallGoodCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(MallGoodCommentFragment fragment) {
    return new FragmentErrorAction(fragment);
  }

  @Override
  public void call(Object value) {
    MallGoodCommentFragment.dispatchShowError(fragment, (Throwable) value);
  }
}
