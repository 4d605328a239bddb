/*
 * Routes every click on a view to the fragment's onForgetClick; instances come only from create
 * because the constructor is private.
 */
package com.cymevio.shenhua.ui.activity.login;

import android.view.View;

final class LoginFragmentSecondClickListener implements View.OnClickListener {
  private final LoginFragment fragment;

  private LoginFragmentSecondClickListener(LoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // The clicked view is passed through unchanged to the fragment's handler.
    fragment.onForgetClick(view);
  }

  public static View.OnClickListener create(LoginFragment fragment) {
    return new LoginFragmentSecondClickListener(fragment);
  }
}
