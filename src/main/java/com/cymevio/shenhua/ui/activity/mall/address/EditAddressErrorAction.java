/*
 * An RxJava Action1 over Throwable that hands each error it receives to
 * EditAddressActivity.onSaveError.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import rx.functions.Action1;

final class EditAddressErrorAction implements Action1<Throwable> {
  private final EditAddressActivity activity;

  private EditAddressErrorAction(EditAddressActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this factory is the only way to create one.
   */
  public static Action1<Throwable> create(EditAddressActivity activity) {
    return new EditAddressErrorAction(activity);
  }

  @Override
  public void call(Throwable error) {
    activity.onSaveError(error);
  }
}
