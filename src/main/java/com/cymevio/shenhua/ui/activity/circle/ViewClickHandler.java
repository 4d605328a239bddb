/*
 * Click listener that forwards every click to onBackClick on the activity captured at creation,
 * passing along the clicked view unchanged.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

final class ViewClickHandler implements View.OnClickListener {
  private final InvitationDetailActivity activity;

  private ViewClickHandler(InvitationDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(InvitationDetailActivity activity) {
    return new ViewClickHandler(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
