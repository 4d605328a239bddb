/*
 * Wires seven views of LoginFragment's layout into its package-visible fields and clears them
 * again. bind looks up each id in the source through the ButterKnife Finder, casts the view to the
 * field's declared type and assigns it. The quoted field text names the field in the Finder's
 * error when a required id is absent. unbind nulls the same seven fields, so the fragment holds no
 * views once its layout is gone.
 */
package com.cymevio.shenhua.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTvForget = finder.castView((View) finder.findRequiredView(source, R.id.tvForget, "field 'mTvForget'"), R.id.tvForget, "field 'mTvForget'");
    // The field tvRegister pairs with the id mTvRegister, the reverse of the other pairs'
    // prefixes; a rename on either side must keep this pair in step with the @Bind in
    // LoginFragment.
    target.tvRegister = finder.castView((View) finder.findRequiredView(source, R.id.mTvRegister, "field 'tvRegister'"), R.id.mTvRegister, "field 'tvRegister'");
    target.mEtUserName = finder.castView((View) finder.findRequiredView(source, R.id.etUserName, "field 'mEtUserName'"), R.id.etUserName, "field 'mEtUserName'");
    target.mEtPassword = finder.castView((View) finder.findRequiredView(source, R.id.etPassword, "field 'mEtPassword'"), R.id.etPassword, "field 'mEtPassword'");
    target.mBtnLogin = finder.castView((View) finder.findRequiredView(source, R.id.btLogin, "field 'mBtnLogin'"), R.id.btLogin, "field 'mBtnLogin'");
    target.mBtnLoginOther = finder.castView((View) finder.findRequiredView(source, R.id.btLoginOther, "field 'mBtnLoginOther'"), R.id.btLoginOther, "field 'mBtnLoginOther'");
    target.mBack = finder.castView((View) finder.findRequiredView(source, R.id.ivBack, "field 'mBack'"), R.id.ivBack, "field 'mBack'");
  }

  /**
   * Must clear exactly the fields bind sets; a field assigned in bind but left out here keeps a
   * view reference after unbind.
   */
  @Override
  public void unbind(T target) {
    target.mTvForget = null;
    target.tvRegister = null;
    target.mEtUserName = null;
    target.mEtPassword = null;
    target.mBtnLogin = null;
    target.mBtnLoginOther = null;
    target.mBack = null;
  }
}
