/*
 * RxJava callback that casts each emitted value to Throwable and forwards it to the
 * password-forget fragment's error handler.
 */
package com.cymevio.shenhua.ui.activity.login;

final class PasswordForgetFragmentFailureAction implements rx.functions.Action1 {

   private final PasswordForgetFragment fragment;

   private PasswordForgetFragmentFailureAction(PasswordForgetFragment fragment) {
      this.fragment = fragment;
   }

   public static rx.functions.Action1 create(PasswordForgetFragment fragment) {
      return new PasswordForgetFragmentFailureAction(fragment);
   }

   @java.lang.Override
   public void call(java.lang.Object value) {
      // Does exactly what PasswordForgetFragmentErrorAction does, calling the same handleError
      // method.
      fragment.handleError((java.lang.Throwable) value);
   }
}
