/*
 * Binds the six registration-screen views of a RegisterFragment by resource id and clears them
 * again on unbind; bind must run after the fragment's view exists, because each lookup goes
 * through the given source.
 */
package com.cymevio.shenhua.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class RegisterFragment$$ViewBinder<T extends com.cymevio.shenhua.ui.activity.login.RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // source, so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.activity_bind_phone_next, "field 'btNext'");
    // castView converts the found view to the declared field type, so a Button field bound to a
    // different widget class fails here.
    target.btNext = finder.castView(view, R.id.activity_bind_phone_next, "field 'btNext'");
    view = finder.findRequiredView(source, R.id.activity_bind_phone_get_code, "field 'btVerify'");
    target.btVerify = finder.castView(view, R.id.activity_bind_phone_get_code, "field 'btVerify'");
    view = finder.findRequiredView(source, R.id.activity_bind_phone_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.activity_bind_phone_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.activity_bind_phone_verify, "field 'tvVerify'");
    target.tvVerify = finder.castView(view, R.id.activity_bind_phone_verify, "field 'tvVerify'");
    view = finder.findRequiredView(source, R.id.cbAgreement, "field 'cbAgreement'");
    target.cbAgreement = finder.castView(view, R.id.cbAgreement, "field 'cbAgreement'");
    view = finder.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement'");
    target.tvAgreement = finder.castView(view, R.id.tvAgreement, "field 'tvAgreement'");
  }

  /**
   * Nulling every bound field lets the fragment drop its views once the view hierarchy goes away.
   */
  @Override public void unbind(T target) {
    target.btNext = null;
    target.btVerify = null;
    target.tvPhone = null;
    target.tvVerify = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
  }
}
