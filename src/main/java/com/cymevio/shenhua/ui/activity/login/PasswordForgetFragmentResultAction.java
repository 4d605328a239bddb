/*
 * RxJava callback that passes each emitted value to the password-forget fragment's send-code
 * result handler.
 */
package com.cymevio.shenhua.ui.activity.login;

final class PasswordForgetFragmentResultAction implements rx.functions.Action1 {

   private final PasswordForgetFragment fragment;

   private PasswordForgetFragmentResultAction(PasswordForgetFragment fragment) {
      this.fragment = fragment;
   }

   public static rx.functions.Action1 create(PasswordForgetFragment fragment) {
      return new PasswordForgetFragmentResultAction(fragment);
   }

   @java.lang.Override
   public void call(java.lang.Object value) {
      // PasswordForgetFragmentEntityTask reaches this same handler through a Runnable; here, a
      // non-null value that is not a BaseEntity fails the cast.
      fragment.handleSendCodeResult((com.cymevio.shenhua.entity.BaseEntity) value);
   }
}
