/*
 * Forwards each click, with the clicked view, to onBackClick on the AddressListActivity passed to
 * create.
 */
package com.cymevio.shenhua.ui.activity.mall.address;

import android.view.View;

final class AddressListClickListener implements View.OnClickListener {
  private final AddressListActivity activity;

  private AddressListClickListener(AddressListActivity activity) {
    this.activity = activity;
  }

  /**
   * Only way to build one, since the constructor is private; every call makes a new listener.
   */
  public static View.OnClickListener create(AddressListActivity activity) {
    return new AddressListClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onBackClick(view);
  }
}
