/*
 * An RxJava Action1 over Void events that calls AddNewAddressActivity.onRegionClick once per
 * event.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import rx.functions.Action1;

final class AddNewAddressSecondVoidAction implements Action1<Void> {
  private final AddNewAddressActivity activity;

  private AddNewAddressSecondVoidAction(AddNewAddressActivity activity) {
    this.activity = activity;
  }

  public static Action1<Void> create(AddNewAddressActivity activity) {
    return new AddNewAddressSecondVoidAction(activity);
  }

  @Override
  public void call(Void event) {
    // The event is always null, since Void has no other value; it is forwarded as is.
    activity.onRegionClick(event);
  }
}
