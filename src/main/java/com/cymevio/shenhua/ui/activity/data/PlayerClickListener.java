/*
 * Click listener forwarding each click, with its view, to the fragment's onRetryClicked; the
 * private constructor leaves create as the only factory.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.view.View;

final class PlayerClickListener implements View.OnClickListener {
  private final PlayerBaseFragment fragment;

  private PlayerClickListener(PlayerBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onRetryClicked(view);
  }

  public static View.OnClickListener create(PlayerBaseFragment fragment) {
    return new PlayerClickListener(fragment);
  }
}
