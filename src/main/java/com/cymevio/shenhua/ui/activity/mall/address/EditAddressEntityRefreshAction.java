/*
 * An RxJava Action1 that passes each BaseEntityNew it is called with to
 * EditAddressActivity.onDeleteResult.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import com.cymevio.shenhua.entity.BaseEntityNew;

import rx.functions.Action1;

final class EditAddressEntityRefreshAction implements Action1<BaseEntityNew> {
  private final EditAddressActivity activity;

  private EditAddressEntityRefreshAction(EditAddressActivity activity) {
    this.activity = activity;
  }

  public static Action1<BaseEntityNew> create(EditAddressActivity activity) {
    return new EditAddressEntityRefreshAction(activity);
  }

  @Override
  public void call(BaseEntityNew result) {
    // The result is not inspected here; reading its outcome is left entirely to onDeleteResult.
    activity.onDeleteResult(result);
  }
}
