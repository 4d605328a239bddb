/*
 * Binds PasswordForgetFragment's four views by id: the next button, the send-code view, the phone
 * field and the code field. bind finds each required view in the source, casts it to the field's
 * declared type and stores it. unbind sets the same four fields back to null. The ids must stay
 * present in fragment_forget_password for binding to succeed.
 */
package com.cymevio.shenhua.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class PasswordForgetFragment$$ViewBinder<T extends PasswordForgetFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.btNext = finder.castView((View) finder.findRequiredView(source, R.id.activity_bind_phone_next, "field 'btNext'"), R.id.activity_bind_phone_next, "field 'btNext'");
    target.btVerify = finder.castView((View) finder.findRequiredView(source, R.id.activity_bind_phone_get_code, "field 'btVerify'"), R.id.activity_bind_phone_get_code, "field 'btVerify'");
    target.tvPhone = finder.castView((View) finder.findRequiredView(source, R.id.activity_bind_phone_phone, "field 'tvPhone'"), R.id.activity_bind_phone_phone, "field 'tvPhone'");
    target.tvVerify = finder.castView((View) finder.findRequiredView(source, R.id.activity_bind_phone_verify, "field 'tvVerify'"), R.id.activity_bind_phone_verify, "field 'tvVerify'");
  }

  /**
   * Clears the same four fields bind sets; keep both lists in step when views are added.
   */
  @Override
  public void unbind(T target) {
    target.btNext = null;
    target.btVerify = null;
    target.tvPhone = null;
    target.tvVerify = null;
  }
}
