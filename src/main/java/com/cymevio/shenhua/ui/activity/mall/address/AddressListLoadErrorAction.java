/*
 * An RxJava Action1 over Throwable that hands each error it receives to
 * AddressListActivity.onLoadError.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import rx.functions.Action1;

final class AddressListLoadErrorAction implements Action1<Throwable> {
  private final AddressListActivity activity;

  private AddressListLoadErrorAction(AddressListActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this factory is the sole way to bind an instance to an
   * activity.
   */
  public static Action1<Throwable> create(AddressListActivity activity) {
    return new AddressListLoadErrorAction(activity);
  }

  @Override
  public void call(Throwable error) {
    activity.onLoadError(error);
  }
}
