/*
 * Routes a view click to onWxLoginClick on the login fragment, passing the clicked view along.
 */
package com.cymevio.shenhua.ui.activity.login;

final class LoginFragmentWxLoginClickListener implements android.view.View.OnClickListener {

   private final LoginFragment fragment;

   private LoginFragmentWxLoginClickListener(LoginFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Returns a new listener on each call, which keeps the given fragment for its whole lifetime.
    */
   public static android.view.View.OnClickListener create(LoginFragment fragment) {
      return new LoginFragmentWxLoginClickListener(fragment);
   }

   @java.lang.Override
   public void onClick(android.view.View view) {
      fragment.onWxLoginClick(view);
   }
}
