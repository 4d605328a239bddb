/*
 * An RxJava Action1 over Void events that calls AddNewAddressActivity.onSwitchClick once per
 * event.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import rx.functions.Action1;

final class AddNewAddressResultVoidAction implements Action1<Void> {
  /**
   * Final and set once by the private constructor, so each instance serves a single activity.
   */
  private final AddNewAddressActivity activity;

  private AddNewAddressResultVoidAction(AddNewAddressActivity activity) {
    this.activity = activity;
  }

  public static Action1<Void> create(AddNewAddressActivity activity) {
    return new AddNewAddressResultVoidAction(activity);
  }

  @Override
  public void call(Void event) {
    activity.onSwitchClick(event);
  }
}
