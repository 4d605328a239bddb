/*
 * Forwards each click, with the clicked view, to onBackClick on the AddNewAddressActivity passed
 * to create.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import android.view.View;

final class AddNewAddressClickListener implements View.OnClickListener {
  private final AddNewAddressActivity activity;

  private AddNewAddressClickListener(AddNewAddressActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this factory is the only way to get one; each call returns a
   * new instance.
   */
  public static View.OnClickListener create(AddNewAddressActivity activity) {
    return new AddNewAddressClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
