package com.cymevio.shenhua.ui.activity.mall.gooddetail;


final class PageCountAction implements rx.functions.Action1 {

  private final MallGoodCommentActivity activity;

  private PageCountAction(MallGoodCommentActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MallGoodCommentActivity activity) {
    return new PageCountAction(activity);
  }

  @Override
  public void call(Object value) {
    // Same contract as TotalCountAction: the value must be an Integer, and it is passed on through
    // selectTextById.
    activity.selectTextById((Integer) value);
  }
}
