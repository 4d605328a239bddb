/*
 * An RxJava Action1 over Throwable that hands each error it receives to
 * AddressListActivity.onSetDefaultError.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import rx.functions.Action1;

final class AddressListSecondErrorAction implements Action1<Throwable> {
  /**
   * Final and set once through create, so an instance never switches to another activity.
   */
  private final AddressListActivity activity;

  private AddressListSecondErrorAction(AddressListActivity activity) {
    this.activity = activity;
  }

  public static Action1<Throwable> create(AddressListActivity activity) {
    return new AddressListSecondErrorAction(activity);
  }

  @Override
  public void call(Throwable error) {
    activity.onSetDefaultError(error);
  }
}
