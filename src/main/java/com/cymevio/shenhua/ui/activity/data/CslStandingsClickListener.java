/*
 * Click listener that forwards each click and its view to the fragment's onRetryClick; instances
 * are built only through create.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.view.View;

final class CslStandingsClickListener implements View.OnClickListener {
  private final CSLStandingsFragment fragment;

  private CslStandingsClickListener(CSLStandingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onRetryClick(view);
  }

  public static View.OnClickListener create(CSLStandingsFragment fragment) {
    return new CslStandingsClickListener(fragment);
  }
}
