/*
 * Binds PasswordResetFragment's finish button and two password fields, using the ButterKnife
 * Finder to find each required id in the source and cast it to the field's type. unbind sets the
 * three fields back to null, so the fragment keeps no view from the old layout.
 */
package com.cymevio.shenhua.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class PasswordResetFragment$$ViewBinder<T extends PasswordResetFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with the quoted field description.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.btFinish = finder.castView((View) finder.findRequiredView(source, R.id.activity_bind_ph_password_finish, "field 'btFinish'"), R.id.activity_bind_ph_password_finish, "field 'btFinish'");
    target.tvNewPassword = finder.castView((View) finder.findRequiredView(source, R.id.tvNewPassword, "field 'tvNewPassword'"), R.id.tvNewPassword, "field 'tvNewPassword'");
    target.tvConfirmPassword = finder.castView((View) finder.findRequiredView(source, R.id.activity_bind_ph_password_confirm, "field 'tvConfirmPassword'"), R.id.activity_bind_ph_password_confirm, "field 'tvConfirmPassword'");
  }

  @Override
  public void unbind(T target) {
    target.btFinish = null;
    target.tvNewPassword = null;
    target.tvConfirmPassword = null;
  }
}
