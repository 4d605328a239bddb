/*
 * An RxJava Action1 over Void events that calls EditAddressActivity.onSaveClick once per event.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import rx.functions.Action1;

final class EditAddressVoidAction implements Action1<Void> {
  private final EditAddressActivity activity;

  private EditAddressVoidAction(EditAddressActivity activity) {
    this.activity = activity;
  }

  public static Action1<Void> create(EditAddressActivity activity) {
    return new EditAddressVoidAction(activity);
  }

  @Override
  public void call(Void event) {
    // The event is always null, because Void has no other value.
    activity.onSaveClick(event);
  }
}
