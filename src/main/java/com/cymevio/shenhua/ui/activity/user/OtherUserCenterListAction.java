/*
 * Callback that pairs an OtherUserCenterActivity with a user id. Each emitted value is cast to a
 * raw List and passed, after that id, to updateFollowButton.
 */
package com.cymevio.shenhua.ui.activity.user;

import java.util.List;

import rx.functions.Action1;

final class OtherUserCenterListAction implements Action1{
  private final OtherUserCenterActivity activity;

  /**
   * Set once by create and sent unchanged with every list, so each user id needs its own callback
   * instance.
   */
  private final String userId;

  private OtherUserCenterListAction(OtherUserCenterActivity activity, String userId) {
    this.activity = activity;
    this.userId = userId;
  }

  public static Action1 create(OtherUserCenterActivity activity,
      String userId) {
    return new OtherUserCenterListAction(activity, userId);
  }

  @Override
  public void call(Object value) {
    activity.updateFollowButton(userId, (List) value);
  }
}
