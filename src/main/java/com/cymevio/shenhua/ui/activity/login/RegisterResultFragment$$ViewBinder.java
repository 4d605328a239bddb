/*
 * Binds the three password-screen views of a RegisterResultFragment by resource id and clears them
 * on unbind; each lookup is required, so a missing id fails at bind time.
 */
package com.cymevio.shenhua.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class RegisterResultFragment$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.login.RegisterResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_bind_ph_password_finish, "field 'btFinish'");
    target.btFinish = finder.castView(view, R.id.activity_bind_ph_password_finish, "field 'btFinish'");
    view = finder.findRequiredView(source, R.id.tvNewPassword, "field 'tvNewPassword'");
    target.tvNewPassword = finder.castView(view, R.id.tvNewPassword, "field 'tvNewPassword'");
    view = finder.findRequiredView(source, R.id.activity_bind_ph_password_confirm, "field 'tvConfirmPassword'");
    target.tvConfirmPassword = finder.castView(view, R.id.activity_bind_ph_password_confirm, "field 'tvConfirmPassword'");
  }

  /**
   * Clearing the fields releases the views so the fragment keeps no references to a destroyed view
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.btFinish = null;
    target.tvNewPassword = null;
    target.tvConfirmPassword = null;
  }
}
