/*
 * RxJava callback that forwards each emitted value to the password-reset fragment's handleError.
 */
package com.cymevio.shenhua.ui.activity.login;

final class PasswordResetFragmentErrorAction implements rx.functions.Action1 {

   private final PasswordResetFragment fragment;

   private PasswordResetFragmentErrorAction(PasswordResetFragment fragment) {
      this.fragment = fragment;
   }

   public static rx.functions.Action1 create(PasswordResetFragment fragment) {
      return new PasswordResetFragmentErrorAction(fragment);
   }

   @java.lang.Override
   public void call(java.lang.Object value) {
      // A non-null value that is not a Throwable throws ClassCastException here, before
      // handleError is reached.
      fragment.handleError((java.lang.Throwable) value);
   }
}
