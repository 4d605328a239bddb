/*
 * Relays an RxJava Action1 callback to the fragment. Each emitted value is cast to BaseEntity and
 * passed to onCheckTokenResult, so an item of another type throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.entity.BaseEntity;

import rx.functions.Action1;

final class AppointEntityAction implements Action1 {
  private final AppointFragment fragment;

  private AppointEntityAction(AppointFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(AppointFragment fragment) {
    return new AppointEntityAction(fragment);
  }

  @Override
  public void call(Object baseEntity) {
    this.fragment.onCheckTokenResult((BaseEntity) baseEntity);
  }
}
