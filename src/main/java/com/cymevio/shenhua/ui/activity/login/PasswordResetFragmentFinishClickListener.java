/*
 * Forwards a view click, together with the clicked view, to the password-reset fragment's finish
 * handler.
 */
package com.cymevio.shenhua.ui.activity.login;

final class PasswordResetFragmentFinishClickListener implements android.view.View.OnClickListener {

   private final PasswordResetFragment fragment;

   private PasswordResetFragmentFinishClickListener(PasswordResetFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * The private constructor makes this the only way to build a listener, and each call returns a
    * new one bound to the fragment.
    */
   public static android.view.View.OnClickListener create(PasswordResetFragment fragment) {
      return new PasswordResetFragmentFinishClickListener(fragment);
   }

   @java.lang.Override
   public void onClick(android.view.View view) {
      fragment.onFinishClick(view);
   }
}
