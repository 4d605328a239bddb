/*
 * Forwards a click to the adapter's onItemClick along with the clicked view and the rank-row
 * position captured at creation.
 */
package com.cymevio.shenhua.ui.adapter.user;

import android.view.View;

final class SignRankClickListener implements View.OnClickListener {
  private final SignRankAdapter adapter;
  private final int position;

  private SignRankClickListener(SignRankAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(SignRankAdapter adapter, int position) {
    return new SignRankClickListener(adapter, position);
  }

  /**
   * The position is fixed at creation rather than read from the view.
   */
  @Override public void onClick(View view) {
    adapter.onItemClick(position, view);
  }
}
