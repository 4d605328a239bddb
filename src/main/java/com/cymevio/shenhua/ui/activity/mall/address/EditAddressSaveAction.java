/*
 * An RxJava Action1 over Void events that calls EditAddressActivity.toggleDefault once per event.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import rx.functions.Action1;

final class EditAddressSaveAction implements Action1<Void> {
  private final EditAddressActivity activity;

  private EditAddressSaveAction(EditAddressActivity activity) {
    this.activity = activity;
  }

  public static Action1<Void> create(EditAddressActivity activity) {
    return new EditAddressSaveAction(activity);
  }

  @Override
  public void call(Void event) {
    // The only value a Void can hold is null, so this always passes null.
    activity.toggleDefault(event);
  }
}
