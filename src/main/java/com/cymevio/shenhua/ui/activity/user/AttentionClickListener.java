/*
 * Click listener holding one AttentionActivity; each click hands the clicked view to its
 * onBackClick. The static create method is the only way to build one.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

final class AttentionClickListener implements View.OnClickListener{
  private final AttentionActivity activity;

  private AttentionClickListener(AttentionActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AttentionActivity activity) {
    return new AttentionClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
