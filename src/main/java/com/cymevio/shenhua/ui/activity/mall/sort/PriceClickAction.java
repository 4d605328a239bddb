/*
 * Forwards each throttled click on the price label to onPriceClick, which toggles the price sort
 * direction in MallGoodListActivity.
 */
package com.cymevio.shenhua.ui.activity.mall.sort;

import rx.functions.Action1;

final class PriceClickAction implements Action1 {
  private final MallGoodListActivity activity;

  private PriceClickAction(MallGoodListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MallGoodListActivity activity) {
    return new PriceClickAction(activity);
  }

  @Override public void call(Object p0) {
    activity.onPriceClick((java.lang.Void) p0);
  }
}
