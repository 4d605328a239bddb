package com.cymevio.shenhua.ui.activity.login;

final class PasswordForgetFragmentFunction implements rx.functions.Func1 {

   private final PasswordForgetFragment fragment;

   private PasswordForgetFragmentFunction(PasswordForgetFragment fragment) {
      this.fragment = fragment;
   }

   public static rx.functions.Func1 create(PasswordForgetFragment fragment) {
      return new PasswordForgetFragmentFunction(fragment);
   }

   /**
    * Returns whatever checkPhoneRegistered produces unchanged, so that method alone decides the
    * code request that follows the phone check.
    */
   @java.lang.Override
   public java.lang.Object call(java.lang.Object value) {
      return fragment.checkPhoneRegistered((com.cymevio.shenhua.entity.BaseEntity) value);
   }
}
