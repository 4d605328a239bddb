/*
 * Click listener that captures a view when it is created. On each click it calls the configure
 * screen's removeSelectedImage with the captured view first and the clicked view second. Because
 * the captured view is a final field, each captured view needs its own listener.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.view.View;

final class ConfigServiceViewClickListener implements View.OnClickListener {
  private final ServiceConfigServiceActivity activity;

  private final View view;

  private ConfigServiceViewClickListener(ServiceConfigServiceActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  public static View.OnClickListener create(ServiceConfigServiceActivity activity, View view) {
    return new ConfigServiceViewClickListener(activity, view);
  }

  @Override
  public void onClick(View clickedView) {
    activity.removeSelectedImage(this.view, clickedView);
  }
}
