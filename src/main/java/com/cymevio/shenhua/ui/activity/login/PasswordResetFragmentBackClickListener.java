/*
 * Forwards a view click, together with the clicked view, to the password-reset fragment's back
 * handler.
 */
package com.cymevio.shenhua.ui.activity.login;

final class PasswordResetFragmentBackClickListener implements android.view.View.OnClickListener {

   private final PasswordResetFragment fragment;

   private PasswordResetFragmentBackClickListener(PasswordResetFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * The private constructor leaves this as the only way to build one, and each call returns a new
    * listener bound to the fragment.
    */
   public static android.view.View.OnClickListener create(PasswordResetFragment fragment) {
      return new PasswordResetFragmentBackClickListener(fragment);
   }

   @java.lang.Override
   public void onClick(android.view.View view) {
      fragment.onBackClick(view);
   }
}
