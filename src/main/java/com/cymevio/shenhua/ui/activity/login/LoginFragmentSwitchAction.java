/*
 * Adapts an RxJava Action1 so that each value it receives is handed to
 * LoginActivity.switchFragment together with the held activity; create is the only way to build
 * one.
 */
package com.cymevio.shenhua.ui.activity.login;

import android.support.v4.app.Fragment;

import rx.functions.Action1;

final class LoginFragmentSwitchAction implements Action1 {
  private final LoginActivity activity;

  private LoginFragmentSwitchAction(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object value) {
    // The cast throws ClassCastException when the emitted value is not a support Fragment.
    LoginActivity.switchFragment(activity, (Fragment) value);
  }

  public static Action1 create(LoginActivity activity) {
    return new LoginFragmentSwitchAction(activity);
  }
}
