package com.cymevio.shenhua.ui.activity.mall.gooddetail;

import android.view.View;


/**
 * Click listener that forwards every click, with its view, to
 * MallGoodCommentActivity.onBackClicked for the activity given at creation.
 */
final class HeaderBackListener implements View.OnClickListener {

  private final MallGoodCommentActivity activity;

  private HeaderBackListener(MallGoodCommentActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MallGoodCommentActivity activity) {
    return new HeaderBackListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClicked(view);
  }
}
