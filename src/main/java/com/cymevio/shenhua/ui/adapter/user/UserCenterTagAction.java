/*
 * Rx action that forwards each emission to the adapter's onOtherFansClick, together with the
 * user-count tag captured at creation.
 */
package com.cymevio.shenhua.ui.adapter.user;

import com.cymevio.shenhua.entity.user.UserInfoCount;

import rx.functions.Action1;

final class UserCenterTagAction implements Action1 {
  private final UserCenterRecyclerAdapter adapter;
  private final UserInfoCount.Tag tag;

  private UserCenterTagAction(UserCenterRecyclerAdapter adapter, UserInfoCount.Tag tag) {
    this.adapter = adapter;
    this.tag = tag;
  }

  public static Action1 create(UserCenterRecyclerAdapter adapter, UserInfoCount.Tag tag) {
    return new UserCenterTagAction(adapter, tag);
  }

  /**
   * The tag is the one captured at creation, and any non-null value that is not a Void fails the
   * cast.
   */
  @Override public void call(Object value) {
    adapter.onOtherFansClick(tag, (Void) value);
  }
}
