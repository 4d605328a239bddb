/*
 * Forwards a view click, together with the clicked view, to the register fragment's agreement
 * handler.
 */
package com.cymevio.shenhua.ui.activity.login;

final class RegisterFragmentAgreementClickListener implements android.view.View.OnClickListener {

   private final RegisterFragment fragment;

   private RegisterFragmentAgreementClickListener(RegisterFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * The constructor is private, so every listener comes from here, each as a new instance bound
    * to the given fragment.
    */
   public static android.view.View.OnClickListener create(RegisterFragment fragment) {
      return new RegisterFragmentAgreementClickListener(fragment);
   }

   @java.lang.Override
   public void onClick(android.view.View view) {
      fragment.onAgreementClick(view);
   }
}
