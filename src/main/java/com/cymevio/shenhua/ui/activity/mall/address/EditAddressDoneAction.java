/*
 * An RxJava Action1 over Void events that calls EditAddressActivity.openRegionPicker once per
 * event.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import rx.functions.Action1;

final class EditAddressDoneAction implements Action1<Void> {
  private final EditAddressActivity activity;

  private EditAddressDoneAction(EditAddressActivity activity) {
    this.activity = activity;
  }

  public static Action1<Void> create(EditAddressActivity activity) {
    return new EditAddressDoneAction(activity);
  }

  @Override
  public void call(Void event) {
    // The event is always null, since Void has no other value; it is forwarded unchanged.
    activity.openRegionPicker(event);
  }
}
