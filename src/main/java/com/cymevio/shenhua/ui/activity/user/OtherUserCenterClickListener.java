/*
 * Click listener holding one OtherUserCenterActivity; each click hands the clicked view to its
 * onBackClick. The static create method is the only way to build one.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

final class OtherUserCenterClickListener implements View.OnClickListener{
  private final OtherUserCenterActivity activity;

  private OtherUserCenterClickListener(OtherUserCenterActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(OtherUserCenterActivity activity) {
    return new OtherUserCenterClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
