/*
 * Forwards each throttled click on the price container to onPriceContainerClick in
 * MallGoodListActivity, which runs the same price toggle as the price label.
 */
package com.cymevio.shenhua.ui.activity.mall.sort;

import rx.functions.Action1;

final class PriceContainerClickAction implements Action1 {
  private final MallGoodListActivity activity;

  private PriceContainerClickAction(MallGoodListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MallGoodListActivity activity) {
    return new PriceContainerClickAction(activity);
  }

  @Override public void call(Object p0) {
    activity.onPriceContainerClick((java.lang.Void) p0);
  }
}
