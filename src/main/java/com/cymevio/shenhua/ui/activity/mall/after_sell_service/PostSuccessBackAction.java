package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import rx.functions.Action1;

/**
 * First button's click handler. It raises FinishPageEvent and closes the success screen.
 */
final class PostSuccessBackAction implements Action1 {
  private final ServicePostSuccessActivity activity;

  private PostSuccessBackAction(ServicePostSuccessActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ServicePostSuccessActivity activity) {
    return new PostSuccessBackAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.onSuccessDone((Void) value);
  }
}
