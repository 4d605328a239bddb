/*
 * Forwards each throttled click on the newest button from RxBinding to
 * MallGoodListActivity.onNewestClick, casting the item to Void, the type RxView.clicks emits.
 */
package com.cymevio.shenhua.ui.activity.mall.sort;

import rx.functions.Action1;

final class NewestClickAction implements Action1 {
  private final MallGoodListActivity activity;

  private NewestClickAction(MallGoodListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MallGoodListActivity activity) {
    return new NewestClickAction(activity);
  }

  @Override public void call(Object p0) {
    activity.onNewestClick((java.lang.Void) p0);
  }
}
