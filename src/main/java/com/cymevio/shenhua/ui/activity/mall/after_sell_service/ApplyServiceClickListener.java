/*
 * Turns each click into a call to the apply screen's onBackClicked, passing the clicked view. The
 * constructor is private, so create is the only factory.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.view.View;

final class ApplyServiceClickListener implements View.OnClickListener {
  private final ServiceApplyServiceActivity activity;

  private ApplyServiceClickListener(ServiceApplyServiceActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ServiceApplyServiceActivity activity) {
    return new ApplyServiceClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClicked(view);
  }
}
