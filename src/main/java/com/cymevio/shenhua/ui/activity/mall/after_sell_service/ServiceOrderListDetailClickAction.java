package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.view.View;

/**
 * Click listener that hands the clicked view to openInstruction. It holds the activity for as long
 * as the view keeps it.
 */
final class ServiceOrderListDetailClickAction implements View.OnClickListener {
  private final ServiceOrderListActivity activity;

  private ServiceOrderListDetailClickAction(ServiceOrderListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ServiceOrderListActivity activity) {
    return new ServiceOrderListDetailClickAction(activity);
  }

  @Override
  public void onClick(View view) {
    activity.openInstruction(view);
  }
}
