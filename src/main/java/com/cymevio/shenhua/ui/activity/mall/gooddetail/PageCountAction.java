package com.cymevio.shenhua.ui.activity.mall.gooddetail;

import java.lang.invoke.LambdaForm$Hidden;

final class PageCountAction implements rx.b.b {

  private final MallGoodCommentActivity activity;

  private PageCountAction(MallGoodCommentActivity activity) {
    this.activity = activity;
  }

  public static rx.b.b create(MallGoodCommentActivity activity) {
    return new PageCountAction(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object value) {
    // Same contract as TotalCountAction: the value must be an Integer, and it is passed on through
    // dispatchSelectTextById.
    MallGoodCommentActivity.dispatchSelectTextById(activity, (Integer) value);
  }
}
