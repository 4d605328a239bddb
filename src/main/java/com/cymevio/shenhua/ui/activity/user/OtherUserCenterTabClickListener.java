/*
 * Click listener that pairs an OtherUserCenterActivity with a string key. Every click calls
 * onFollowClick with that key first and the clicked view second.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

final class OtherUserCenterTabClickListener implements View.OnClickListener{
  private final OtherUserCenterActivity activity;

  /**
   * Fixed at construction and never changed, so each distinct key needs its own listener from
   * create.
   */
  private final String key;

  private OtherUserCenterTabClickListener(OtherUserCenterActivity activity, String key) {
    this.activity = activity;
    this.key = key;
  }

  public static View.OnClickListener create(OtherUserCenterActivity activity,
      String key) {
    return new OtherUserCenterTabClickListener(activity, key);
  }

  @Override
  public void onClick(View view) {
    activity.onFollowClick(key, view);
  }
}
