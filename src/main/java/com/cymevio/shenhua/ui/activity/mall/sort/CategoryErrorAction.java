/*
 * Adapts an RxJava error callback to MallSortActivity: the Throwable from the category request is
 * cast and passed to handleError, which shows the error view.
 */
package com.cymevio.shenhua.ui.activity.mall.sort;

import rx.functions.Action1;

final class CategoryErrorAction implements Action1 {
  private final MallSortActivity activity;

  private CategoryErrorAction(MallSortActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MallSortActivity activity) {
    return new CategoryErrorAction(activity);
  }

  @Override public void call(Object p0) {
    activity.handleError((java.lang.Throwable) p0);
  }
}
