/*
 * Click listener holding one MyMallActivity; each click passes the clicked view directly to its
 * onBackClicked. The static create method is the only way to build one.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;

final class MyMallClickListener implements View.OnClickListener{
  private final MyMallActivity activity;

  private MyMallClickListener(MyMallActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MyMallActivity activity) {
    return new MyMallClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClicked(view);
  }
}
