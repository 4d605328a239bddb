/*
 * Click listener that hands the clicked view to ServiceOrderDetailActivity.onRetryClicked. It
 * keeps a strong reference to the activity for as long as the view holds the listener.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.view.View;

final class ServiceOrderDetailRetryClickAction implements View.OnClickListener {
  private final ServiceOrderDetailActivity activity;

  private ServiceOrderDetailRetryClickAction(ServiceOrderDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ServiceOrderDetailActivity activity) {
    return new ServiceOrderDetailRetryClickAction(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onRetryClicked(view);
  }
}
