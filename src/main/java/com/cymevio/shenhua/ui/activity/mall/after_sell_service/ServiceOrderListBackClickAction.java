/*
 * Click listener that hands the clicked view to ServiceOrderListActivity.onBackClicked. It keeps a
 * strong reference to the activity for as long as the view holds the listener.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.view.View;

final class ServiceOrderListBackClickAction implements View.OnClickListener {
  private final ServiceOrderListActivity activity;

  private ServiceOrderListBackClickAction(ServiceOrderListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ServiceOrderListActivity activity) {
    return new ServiceOrderListBackClickAction(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClicked(view);
  }
}
