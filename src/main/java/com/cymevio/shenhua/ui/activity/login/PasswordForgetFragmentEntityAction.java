/*
 * RxJava callback that passes each emitted value to the password-forget fragment's verify-result
 * handler.
 */
package com.cymevio.shenhua.ui.activity.login;

final class PasswordForgetFragmentEntityAction implements rx.functions.Action1 {

   private final PasswordForgetFragment fragment;

   private PasswordForgetFragmentEntityAction(PasswordForgetFragment fragment) {
      this.fragment = fragment;
   }

   public static rx.functions.Action1 create(PasswordForgetFragment fragment) {
      return new PasswordForgetFragmentEntityAction(fragment);
   }

   @java.lang.Override
   public void call(java.lang.Object value) {
      // Because the untyped value is cast, a non-null value that is not a BaseEntity throws
      // ClassCastException.
      fragment.handleVerifyResult((com.cymevio.shenhua.entity.BaseEntity) value);
   }
}
