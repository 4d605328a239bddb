/*
 * RxJava callback that hands each emitted value to the login fragment's error handler.
 */
package com.cymevio.shenhua.ui.activity.login;

final class LoginFragmentErrorAction implements rx.functions.Action1 {

   private final LoginFragment fragment;

   private LoginFragmentErrorAction(LoginFragment fragment) {
      this.fragment = fragment;
   }

   public static rx.functions.Action1 create(LoginFragment fragment) {
      return new LoginFragmentErrorAction(fragment);
   }

   @java.lang.Override
   public void call(java.lang.Object value) {
      // The cast assumes a Throwable; a non-null value of any other type throws
      // ClassCastException.
      fragment.handleLoginError((java.lang.Throwable) value);
   }
}
