/*
 * Click listener forwarding each click and its view to the fragment's onRetryClicked; create is
 * the only factory because the constructor is private.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.view.View;

final class ReserveClickListener implements View.OnClickListener {
  private final ReserveStandingsFragment fragment;

  private ReserveClickListener(ReserveStandingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onRetryClicked(view);
  }

  public static View.OnClickListener create(ReserveStandingsFragment fragment) {
    return new ReserveClickListener(fragment);
  }
}
