/*
 * Wraps a MallShoppingCarActivity as a View.OnClickListener that hands the clicked view to the
 * activity's onBackClick; instances come only from the static of factory.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.view.View;

final class MallShoppingCarClickListener implements View.OnClickListener {
  private final MallShoppingCarActivity activity;

  private MallShoppingCarClickListener(MallShoppingCarActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener of(MallShoppingCarActivity activity) {
    return new MallShoppingCarClickListener(activity);
  }

  @Override
  public void onClick(View arg0) {
    activity.onBackClick(arg0);
  }
}
