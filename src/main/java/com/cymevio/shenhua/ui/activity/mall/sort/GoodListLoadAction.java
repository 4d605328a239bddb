/*
 * Success callback for one good-list request: it keeps the activity and the reset flag chosen when
 * the request was made, and passes both with the cast GoodList to handleGoodList.
 */
package com.cymevio.shenhua.ui.activity.mall.sort;

import com.cymevio.shenhua.entity.mall.good.GoodList;

import rx.functions.Action1;

final class GoodListLoadAction implements Action1 {
  private final MallGoodListActivity activity;

  /**
   * True when the result should replace the goods already shown rather than be appended to them.
   */
  private final boolean reset;

  private GoodListLoadAction(MallGoodListActivity activity, boolean reset) {
    this.activity = activity;
    this.reset = reset;
  }

  public static Action1 create(MallGoodListActivity activity, boolean reset) {
    return new GoodListLoadAction(activity, reset);
  }

  @Override public void call(Object p0) {
    activity.handleGoodList(reset, (GoodList) p0);
  }
}
