/*
 * Receives throttled clicks on the success screen's search button and calls openOrderList. That
 * method starts ServiceOrderListActivity from the success screen's context.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

final class PostSuccessSearchAction implements Action1 {
  private final ServicePostSuccessActivity activity;

  private PostSuccessSearchAction(ServicePostSuccessActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServicePostSuccessActivity activity) {
    return new PostSuccessSearchAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.openOrderList((Void) value);
  }
}
