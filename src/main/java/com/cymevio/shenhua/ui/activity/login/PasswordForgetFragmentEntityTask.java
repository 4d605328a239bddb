/*
 * Runnable that holds an entity and delivers it to the password-forget fragment's send-code result
 * handler when run, so that handling can be deferred.
 */
package com.cymevio.shenhua.ui.activity.login;

import com.cymevio.shenhua.entity.BaseEntity;

final class PasswordForgetFragmentEntityTask implements Runnable {

   private final PasswordForgetFragment fragment;

   private final BaseEntity entity;

   private PasswordForgetFragmentEntityTask(PasswordForgetFragment fragment, BaseEntity entity) {
      this.fragment = fragment;
      // Both references are fixed here, so every run passes this same entity;
      // PasswordForgetFragmentResultAction reaches the same handler from an Rx stream.
      this.entity = entity;
   }

   public static Runnable create(PasswordForgetFragment fragment, BaseEntity entity) {
      return new PasswordForgetFragmentEntityTask(fragment, entity);
   }

   @java.lang.Override
   public void run() {
      fragment.handleSendCodeResult(entity);
   }
}
