/*
 * Forwards each click, with the clicked view, to onDeleteClick on the EditAddressActivity passed
 * to create.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import android.view.View;

final class EditAddressClickListener implements View.OnClickListener {
  private final EditAddressActivity activity;

  private EditAddressClickListener(EditAddressActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so instances come only from this factory.
   */
  public static View.OnClickListener create(EditAddressActivity activity) {
    return new EditAddressClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onDeleteClick(view);
  }
}
