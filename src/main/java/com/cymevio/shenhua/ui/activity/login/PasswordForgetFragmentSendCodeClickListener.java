/*
 * Forwards a view click, together with the clicked view, to the password-forget fragment's
 * onSendCodeClick handler.
 */
package com.cymevio.shenhua.ui.activity.login;

final class PasswordForgetFragmentSendCodeClickListener implements android.view.View.OnClickListener {

   private final PasswordForgetFragment fragment;

   private PasswordForgetFragmentSendCodeClickListener(PasswordForgetFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * The only way to build this listener, since the constructor is private; every call returns a
    * new instance bound to the fragment.
    */
   public static android.view.View.OnClickListener create(PasswordForgetFragment fragment) {
      return new PasswordForgetFragmentSendCodeClickListener(fragment);
   }

   @java.lang.Override
   public void onClick(android.view.View view) {
      fragment.onSendCodeClick(view);
   }
}
