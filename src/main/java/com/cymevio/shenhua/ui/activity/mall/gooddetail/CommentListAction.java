package com.cymevio.shenhua.ui.activity.mall.gooddetail;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class CommentListAction implements rx.b.b {

  private final MallGoodCommentActivity activity;

  private CommentListAction(MallGoodCommentActivity activity) {
    this.activity = activity;
  }

  public static rx.b.b create(MallGoodCommentActivity activity) {
    return new CommentListAction(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object value) {
    // The emitted value must be a List. It is passed as a raw List, without element checks, to
    // dispatchShowCounts.
    MallGoodCommentActivity.dispatchShowCounts(activity, (List) value);
  }
}
