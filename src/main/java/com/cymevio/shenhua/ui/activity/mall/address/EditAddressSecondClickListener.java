/*
 * Forwards each click, with the clicked view, to onBackClick on the EditAddressActivity passed to
 * create.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import android.view.View;

final class EditAddressSecondClickListener implements View.OnClickListener {
  /**
   * Final and set once by the private constructor, so each listener stays tied to one activity.
   */
  private final EditAddressActivity activity;

  private EditAddressSecondClickListener(EditAddressActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(EditAddressActivity activity) {
    return new EditAddressSecondClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
