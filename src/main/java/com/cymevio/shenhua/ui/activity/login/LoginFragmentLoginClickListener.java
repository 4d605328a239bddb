/*
 * Turns a click on the bound view into a call to the login fragment's login handler, forwarding
 * the view.
 */
package com.cymevio.shenhua.ui.activity.login;

final class LoginFragmentLoginClickListener implements android.view.View.OnClickListener {

   private final LoginFragment fragment;

   private LoginFragmentLoginClickListener(LoginFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * The constructor is private, so instances come only from here.
    */
   public static android.view.View.OnClickListener create(LoginFragment fragment) {
      return new LoginFragmentLoginClickListener(fragment);
   }

   @java.lang.Override
   public void onClick(android.view.View view) {
      fragment.onLoginClick(view);
   }
}
