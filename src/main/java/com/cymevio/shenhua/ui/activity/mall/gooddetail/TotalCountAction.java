/*
 * Success callback that casts the emitted value to Integer and passes it to the held activity's
 * selectTabById. A value that is not an Integer throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.mall.gooddetail;


final class TotalCountAction implements rx.functions.Action1 {

  private final MallGoodCommentActivity activity;

  private TotalCountAction(MallGoodCommentActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MallGoodCommentActivity activity) {
    return new TotalCountAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.selectTabById((Integer) value);
  }
}
