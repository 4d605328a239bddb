/*
 * Click listener that forwards every click to onMoreClick on the activity captured at creation,
 * passing along the clicked view unchanged.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

final class ViewClickAction implements View.OnClickListener {
  private final InvitationDetailActivity activity;

  private ViewClickAction(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(InvitationDetailActivity activity) {
    return new ViewClickAction(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onMoreClick(view);
  }
}
