/*
 * Click listener bound to one ModificationDataActivity; every click passes the clicked view
 * straight to its onBackClicked. Instances come only from the static create method.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

final class ModificationDataClickListener implements View.OnClickListener{
  private final ModificationDataActivity activity;

  private ModificationDataClickListener(ModificationDataActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ModificationDataActivity activity) {
    return new ModificationDataClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClicked(view);
  }
}
