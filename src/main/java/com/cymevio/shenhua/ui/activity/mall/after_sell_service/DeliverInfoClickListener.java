/*
 * Click listener for the back arrow set up in ServicePostDeliverInfoActivity.initHeader. Each
 * click calls that activity's onBackClick, which finishes the screen.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.view.View;

final class DeliverInfoClickListener implements View.OnClickListener {
  private final ServicePostDeliverInfoActivity activity;

  private DeliverInfoClickListener(ServicePostDeliverInfoActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ServicePostDeliverInfoActivity activity) {
    return new DeliverInfoClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
