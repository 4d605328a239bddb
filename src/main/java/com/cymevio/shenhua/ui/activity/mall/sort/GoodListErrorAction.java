/*
 * Receives the error of a good-list request and forwards the cast Throwable to
 * MallGoodListActivity.handleError, which stops the refresh and load-more indicators and shows the
 * error view.
 */
package com.cymevio.shenhua.ui.activity.mall.sort;

import rx.functions.Action1;

final class GoodListErrorAction implements Action1 {
  private final MallGoodListActivity activity;

  private GoodListErrorAction(MallGoodListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MallGoodListActivity activity) {
    return new GoodListErrorAction(activity);
  }

  @Override public void call(Object p0) {
    activity.handleError((java.lang.Throwable) p0);
  }
}
