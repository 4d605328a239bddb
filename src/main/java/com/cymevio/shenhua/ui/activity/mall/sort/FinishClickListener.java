/*
 * Click listener for the back button in MallGoodListActivity's header; each click is forwarded
 * with its View to onBackClick, which finishes the activity.
 */
package com.cymevio.shenhua.ui.activity.mall.sort;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
  private final MallGoodListActivity activity;

  private FinishClickListener(MallGoodListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MallGoodListActivity activity) {
    return new FinishClickListener(activity);
  }

  @Override public void onClick(android.view.View p0) {
    activity.onBackClick(p0);
  }
}
