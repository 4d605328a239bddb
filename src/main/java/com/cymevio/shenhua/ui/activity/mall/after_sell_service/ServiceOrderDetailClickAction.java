package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.view.View;

/**
 * Click listener that hands the clicked view to openServiceExplain. It holds the activity for as
 * long as the view keeps the listener.
 */
final class ServiceOrderDetailClickAction implements View.OnClickListener {
  private final ServiceOrderDetailActivity activity;

  private ServiceOrderDetailClickAction(ServiceOrderDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ServiceOrderDetailActivity activity) {
    return new ServiceOrderDetailClickAction(activity);
  }

  @Override
  public void onClick(View view) {
    activity.openServiceExplain(view);
  }
}
