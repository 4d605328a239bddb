/*
 * Click listener that forwards each click, with its view, to the confirm screen's onBackClicked.
 * The private constructor leaves create as the only way to build one.
 */
package com.cymevio.shenhua.ui.activity.mall.after_sell_service;

import android.view.View;

final class ConfirmServiceClickListener implements View.OnClickListener {
  private final ServiceConfirmServiceActivity activity;

  private ConfirmServiceClickListener(ServiceConfirmServiceActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ServiceConfirmServiceActivity activity) {
    return new ConfirmServiceClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClicked(view);
  }
}
