/*
 * Wraps a MallGoodsDetailActivity as a View.OnClickListener that passes the clicked view to the
 * activity's closePage; the constructor is private, so instances come from the static of factory.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.view.View;

final class MallGoodsDetailClickListener implements View.OnClickListener {
  private final MallGoodsDetailActivity activity;

  private MallGoodsDetailClickListener(MallGoodsDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener of(MallGoodsDetailActivity activity) {
    return new MallGoodsDetailClickListener(activity);
  }

  @Override
  public void onClick(View arg0) {
    activity.closePage(arg0);
  }
}
