/*
 * Callback for one MyMallActivity. Each emitted value is cast to Void, which only null satisfies,
 * and then passed to openShoppingCart.
 */
package com.cymevio.shenhua.ui.activity.user;

import rx.functions.Action1;

final class MyMallCartAction implements Action1{
  private final MyMallActivity activity;

  private MyMallCartAction(MyMallActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MyMallActivity activity) {
    return new MyMallCartAction(activity);
  }

  @Override
  public void call(Object value) {
    activity.openShoppingCart((Void) value);
  }
}
