/*
 * Rx action that forwards each emission to the adapter's onCollectClick.
 */
package com.cymevio.shenhua.ui.adapter.user;

import rx.functions.Action1;

final class UserCenterShowAction implements Action1 {
  private final UserCenterRecyclerAdapter adapter;

  private UserCenterShowAction(UserCenterRecyclerAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action1 create(UserCenterRecyclerAdapter adapter) {
    return new UserCenterShowAction(adapter);
  }

  /**
   * Casting to Void means any non-null value that is not a Void throws a ClassCastException.
   */
  @Override public void call(Object value) {
    adapter.onCollectClick((Void) value);
  }
}
