/*
 * Forwards every click on a view to LoginActivity.onViewClick, passing along the activity this
 * listener was created for; the constructor is private, so create is the only way to build one.
 */
package com.cymevio.shenhua.ui.activity.login;

import android.view.View;

final class LoginActivityClickListener implements View.OnClickListener {
  private final LoginActivity activity;

  private LoginActivityClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The activity is passed explicitly because onViewClick is static and has no instance of its
    // own.
    LoginActivity.onViewClick(activity, view);
  }

  public static View.OnClickListener create(LoginActivity activity) {
    return new LoginActivityClickListener(activity);
  }
}
