/*
 * An RxJava Action1 over Void events that calls AddNewAddressActivity.onSaveClick once per event.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import rx.functions.Action1;

final class AddNewAddressFirstVoidAction implements Action1<Void> {
  private final AddNewAddressActivity activity;

  private AddNewAddressFirstVoidAction(AddNewAddressActivity activity) {
    this.activity = activity;
  }

  public static Action1<Void> create(AddNewAddressActivity activity) {
    return new AddNewAddressFirstVoidAction(activity);
  }

  @Override
  public void call(Void event) {
    // A Void can only hold null, so the argument passed on is always null.
    activity.onSaveClick(event);
  }
}
