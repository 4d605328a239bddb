/*
 * Click listener that forwards each click and its view to onRetryClick on the HistoryFragment
 * captured by create.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.view.View;

final class HistoryClickListener implements View.OnClickListener {
  private final HistoryFragment fragment;

  private HistoryClickListener(HistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.onRetryClick(view);
  }

  public static View.OnClickListener create(HistoryFragment fragment) {
    return new HistoryClickListener(fragment);
  }
}
