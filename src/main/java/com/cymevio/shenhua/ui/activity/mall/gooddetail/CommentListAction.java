package com.cymevio.shenhua.ui.activity.mall.gooddetail;

import java.util.List;

final class CommentListAction implements rx.functions.Action1 {

  private final MallGoodCommentActivity activity;

  private CommentListAction(MallGoodCommentActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MallGoodCommentActivity activity) {
    return new CommentListAction(activity);
  }

  @Override
  public void call(Object value) {
    // The emitted value must be a List. It is passed as a raw List, without element checks, to
    // showCounts.
    activity.showCounts((List) value);
  }
}
