/*
 * Callback for one MyMallActivity. Each emitted value is cast to Void, which only null can pass,
 * and then handed to openAddressList.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class MyMallRefreshAction implements Action1{
  private final MyMallActivity activity;

  private MyMallRefreshAction(MyMallActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MyMallActivity activity) {
    return new MyMallRefreshAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.openAddressList((Void) value);
  }
}
