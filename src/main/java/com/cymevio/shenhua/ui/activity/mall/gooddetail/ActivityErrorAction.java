package com.cymevio.shenhua.ui.activity.mall.gooddetail;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Error callback that casts the emitted value to Throwable and hands it to dispatchShowCountsError
 * for the held activity.
 */
final class ActivityErrorAction implements rx.b.b {

  private final MallGoodCommentActivity activity;

  private ActivityErrorAction(MallGoodCommentActivity activity) {
    this.activity = activity;
  }

  public static rx.b.b create(MallGoodCommentActivity activity) {
    return new ActivityErrorAction(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object value) {
    MallGoodCommentActivity.dispatchShowCountsError(activity, (Throwable) value);
  }
}
