/*
 * Forwards a view click, together with the clicked view, to the password-forget fragment's back
 * handler.
 */
package com.cymevio.shenhua.ui.activity.login;

final class PasswordForgetFragmentBackClickListener implements android.view.View.OnClickListener {

   private final PasswordForgetFragment fragment;

   private PasswordForgetFragmentBackClickListener(PasswordForgetFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Each call creates a fresh listener bound to that fragment; the private constructor makes this
    * the sole entry point.
    */
   public static android.view.View.OnClickListener create(PasswordForgetFragment fragment) {
      return new PasswordForgetFragmentBackClickListener(fragment);
   }

   @java.lang.Override
   public void onClick(android.view.View view) {
      fragment.onBackClick(view);
   }
}
