/*
 * Rx action that forwards each emission to the adapter's onCheckInClick.
 */
package com.cymevio.shenhua.ui.adapter.user;

import rx.functions.Action1;

final class UserCenterRefreshAction implements Action1 {
  private final UserCenterRecyclerAdapter adapter;

  private UserCenterRefreshAction(UserCenterRecyclerAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action1 create(UserCenterRecyclerAdapter adapter) {
    return new UserCenterRefreshAction(adapter);
  }

  /**
   * Casting to Void means any non-null value that is not a Void throws a ClassCastException.
   */
  @Override public void call(Object value) {
    adapter.onCheckInClick((Void) value);
  }
}
