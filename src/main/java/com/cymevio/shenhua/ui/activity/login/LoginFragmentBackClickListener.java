/*
 * Turns a view click into a call to the login fragment's back handler, passing the clicked view
 * through unchanged.
 */
package com.cymevio.shenhua.ui.activity.login;

final class LoginFragmentBackClickListener implements android.view.View.OnClickListener {

   private final LoginFragment fragment;

   private LoginFragmentBackClickListener(LoginFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * The constructor is private, so this is the only way to build one.
    */
   public static android.view.View.OnClickListener create(LoginFragment fragment) {
      return new LoginFragmentBackClickListener(fragment);
   }

   @java.lang.Override
   public void onClick(android.view.View view) {
      fragment.onBackClick(view);
   }
}
