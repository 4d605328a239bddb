/*
 * An RxJava Action1 over Void events that calls AddressListActivity.openAddAddress once per event.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import rx.functions.Action1;

final class AddressListRefreshAction implements Action1<Void> {
  private final AddressListActivity activity;

  private AddressListRefreshAction(AddressListActivity activity) {
    this.activity = activity;
  }

  public static Action1<Void> create(AddressListActivity activity) {
    return new AddressListRefreshAction(activity);
  }

  @Override
  public void call(Void event) {
    // The event is always null, because Void has no other value.
    activity.openAddAddress(event);
  }
}
