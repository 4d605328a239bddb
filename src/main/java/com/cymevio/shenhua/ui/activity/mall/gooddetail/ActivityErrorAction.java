package com.cymevio.shenhua.ui.activity.mall.gooddetail;


/**
 * Error callback that casts the emitted value to Throwable and hands it to showCountsError
 * for the held activity.
 */
final class ActivityErrorAction implements rx.functions.Action1 {

  private final MallGoodCommentActivity activity;

  private ActivityErrorAction(MallGoodCommentActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MallGoodCommentActivity activity) {
    return new ActivityErrorAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.showCountsError((Throwable) value);
  }
}
