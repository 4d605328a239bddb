/*
 * RxJava callback that passes each emitted value to the password-reset fragment's reset-result
 * handler.
 */
package com.cymevio.shenhua.ui.activity.login;

final class PasswordResetFragmentEntityAction implements rx.functions.Action1 {

   private final PasswordResetFragment fragment;

   private PasswordResetFragmentEntityAction(PasswordResetFragment fragment) {
      this.fragment = fragment;
   }

   public static rx.functions.Action1 create(PasswordResetFragment fragment) {
      return new PasswordResetFragmentEntityAction(fragment);
   }

   @java.lang.Override
   public void call(java.lang.Object value) {
      // The untyped value is cast, so a non-null value that is not a BaseEntity throws
      // ClassCastException before the handler runs.
      fragment.handleResetResult((com.cymevio.shenhua.entity.BaseEntity) value);
   }
}
