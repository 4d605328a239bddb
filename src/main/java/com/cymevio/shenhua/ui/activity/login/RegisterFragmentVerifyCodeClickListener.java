/*
 * Forwards a view click, together with the clicked view, to the register fragment's
 * onVerifyCodeClick handler.
 */
package com.cymevio.shenhua.ui.activity.login;

final class RegisterFragmentVerifyCodeClickListener implements android.view.View.OnClickListener {

   private final RegisterFragment fragment;

   private RegisterFragmentVerifyCodeClickListener(RegisterFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * The private constructor leaves this as the only way to build one, and each call returns a new
    * listener bound to the fragment.
    */
   public static android.view.View.OnClickListener create(RegisterFragment fragment) {
      return new RegisterFragmentVerifyCodeClickListener(fragment);
   }

   @java.lang.Override
   public void onClick(android.view.View view) {
      fragment.onVerifyCodeClick(view);
   }
}
