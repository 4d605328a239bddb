/*
 * An RxJava Action1 over Void events that calls AddressListActivity.reload once per event.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import rx.functions.Action1;

final class AddressListVoidAction implements Action1<Void> {
  private final AddressListActivity activity;

  private AddressListVoidAction(AddressListActivity activity) {
    this.activity = activity;
  }

  public static Action1<Void> create(AddressListActivity activity) {
    return new AddressListVoidAction(activity);
  }

  @Override
  public void call(Void event) {
    // The only value a Void can hold is null, so null is what gets passed.
    activity.reload(event);
  }
}
