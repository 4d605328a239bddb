/*
 * RxJava callback that passes each emitted value to the login fragment's response handler.
 */
package com.cymevio.shenhua.ui.activity.login;

final class LoginFragmentEntityAction implements rx.functions.Action1 {

   private final LoginFragment fragment;

   private LoginFragmentEntityAction(LoginFragment fragment) {
      this.fragment = fragment;
   }

   public static rx.functions.Action1 create(LoginFragment fragment) {
      return new LoginFragmentEntityAction(fragment);
   }

   @java.lang.Override
   public void call(java.lang.Object value) {
      // The untyped value is cast, so a non-null value that is not a BaseEntity throws
      // ClassCastException here.
      fragment.handleLoginResponse((com.cymevio.shenhua.entity.BaseEntity) value);
   }
}
