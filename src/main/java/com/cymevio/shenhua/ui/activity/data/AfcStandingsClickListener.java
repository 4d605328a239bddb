/*
 * Click listener that forwards every click, with the clicked view, to the fragment's onRetryClick;
 * create is the only way to build one because the constructor is private.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.view.View;

final class AfcStandingsClickListener implements View.OnClickListener {
  private final AFCStandingsFragment fragment;

  private AfcStandingsClickListener(AFCStandingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onRetryClick(view);
  }

  public static View.OnClickListener create(AFCStandingsFragment fragment) {
    return new AfcStandingsClickListener(fragment);
  }
}
