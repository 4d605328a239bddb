/*
 * An RxJava Action1 over Throwable that hands each error it receives to
 * AddNewAddressActivity.onSaveError.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import rx.functions.Action1;

final class AddNewAddressErrorAction implements Action1<Throwable> {
  private final AddNewAddressActivity activity;

  private AddNewAddressErrorAction(AddNewAddressActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so instances come only from here, each bound to one activity.
   */
  public static Action1<Throwable> create(AddNewAddressActivity activity) {
    return new AddNewAddressErrorAction(activity);
  }

  @Override
  public void call(Throwable error) {
    activity.onSaveError(error);
  }
}
