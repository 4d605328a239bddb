/*
 * An RxJava Action1 that passes each BaseEntityNew it is called with to
 * EditAddressActivity.onSaveResult.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import com.cymevio.shenhua.entity.BaseEntityNew;

import rx.functions.Action1;

final class EditAddressEntityAction implements Action1<BaseEntityNew> {
  private final EditAddressActivity activity;

  private EditAddressEntityAction(EditAddressActivity activity) {
    this.activity = activity;
  }

  public static Action1<BaseEntityNew> create(EditAddressActivity activity) {
    return new EditAddressEntityAction(activity);
  }

  @Override
  public void call(BaseEntityNew result) {
    // No check happens here, so a null or failed result reaches onSaveResult as received.
    activity.onSaveResult(result);
  }
}
