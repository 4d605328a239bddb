/*
 * Routes every click on a view to the fragment's onRegisterClick; instances come only from create
 * because the constructor is private.
 */
package com.cymevio.shenhua.ui.activity.login;

import android.view.View;

final class LoginFragmentFirstClickListener implements View.OnClickListener {
  private final LoginFragment fragment;

  private LoginFragmentFirstClickListener(LoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // The clicked view is passed through unchanged, so the fragment can tell which view fired.
    fragment.onRegisterClick(view);
  }

  public static View.OnClickListener create(LoginFragment fragment) {
    return new LoginFragmentFirstClickListener(fragment);
  }
}
