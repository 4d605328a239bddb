/*
 * Forwards a view click, together with the clicked view, to the password-forget fragment's
 * next-step handler.
 */
package com.cymevio.shenhua.ui.activity.login;

final class PasswordForgetFragmentNextClickListener implements android.view.View.OnClickListener {

   private final PasswordForgetFragment fragment;

   private PasswordForgetFragmentNextClickListener(PasswordForgetFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * The private constructor makes this the only way to obtain a listener, and each call returns a
    * new one.
    */
   public static android.view.View.OnClickListener create(PasswordForgetFragment fragment) {
      return new PasswordForgetFragmentNextClickListener(fragment);
   }

   @java.lang.Override
   public void onClick(android.view.View view) {
      fragment.onNextClick(view);
   }
}
