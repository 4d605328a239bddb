/*
 * An RxJava Action1 that passes each BaseEntityNew it receives to
 * AddressListActivity.onSetDefaultResult.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import com.cymevio.shenhua.entity.BaseEntityNew;

import rx.functions.Action1;

final class AddressListEntityAction implements Action1<BaseEntityNew> {
  private final AddressListActivity activity;

  private AddressListEntityAction(AddressListActivity activity) {
    this.activity = activity;
  }

  public static Action1<BaseEntityNew> create(AddressListActivity activity) {
    return new AddressListEntityAction(activity);
  }

  @Override
  public void call(BaseEntityNew result) {
    // The result is not inspected here; any success or failure check belongs to
    // onSetDefaultResult.
    activity.onSetDefaultResult(result);
  }
}
