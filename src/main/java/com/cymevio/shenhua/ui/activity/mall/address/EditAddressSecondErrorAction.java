/*
 * An RxJava Action1 over Throwable that hands each error it receives to
 * EditAddressActivity.onDeleteError.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import rx.functions.Action1;

final class EditAddressSecondErrorAction implements Action1<Throwable> {
  private final EditAddressActivity activity;

  private EditAddressSecondErrorAction(EditAddressActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so instances come only from this factory, each bound to one
   * activity.
   */
  public static Action1<Throwable> create(EditAddressActivity activity) {
    return new EditAddressSecondErrorAction(activity);
  }

  @Override
  public void call(Throwable error) {
    activity.onDeleteError(error);
  }
}
