/*
 * An RxJava Action1 that passes each BaseEntityNew it is called with straight to
 * AddNewAddressActivity.onSaveResult, doing no handling of its own.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import com.cymevio.shenhua.entity.BaseEntityNew;

import rx.functions.Action1;

final class AddNewAddressEntityAction implements Action1<BaseEntityNew> {
  private final AddNewAddressActivity activity;

  private AddNewAddressEntityAction(AddNewAddressActivity activity) {
    this.activity = activity;
  }

  public static Action1<BaseEntityNew> create(AddNewAddressActivity activity) {
    return new AddNewAddressEntityAction(activity);
  }

  @Override
  public void call(BaseEntityNew result) {
    // The result goes through unchanged, null included, so any checking falls to onSaveResult.
    activity.onSaveResult(result);
  }
}
