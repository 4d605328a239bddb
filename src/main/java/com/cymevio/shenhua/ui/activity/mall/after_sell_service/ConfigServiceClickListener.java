/*
 * Click listener that forwards each click, with its view, to the configure screen's onBackClicked.
 * The private constructor leaves create as the single factory.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.view.View;

final class ConfigServiceClickListener implements View.OnClickListener {
  private final ServiceConfigServiceActivity activity;

  private ConfigServiceClickListener(ServiceConfigServiceActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ServiceConfigServiceActivity activity) {
    return new ConfigServiceClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClicked(view);
  }
}
