package com.cymevio.shenhua.ui.activity.mall.gooddetail;

import java.lang.invoke.LambdaForm$Hidden;

final class TotalCountAction implements rx.b.b {

  private final MallGoodCommentActivity activity;

  private TotalCountAction(MallGoodCommentActivity activity) {
    this.activity = activity;
  }

  public static rx.b.b create(MallGoodCommentActivity activity) {
    return new TotalCountAction(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object value) {
    // The emitted value must be an Integer, or the cast throws ClassCastException before
    // selectTabById is reached.
    activity.selectTabById((Integer) value);
  }
}
