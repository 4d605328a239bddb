/*
 * Click listener forwarding each click and its view to onRetryClick on the LineupFragment captured
 * when create is called.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.view.View;

final class LineupClickListener implements View.OnClickListener {
  private final LineupFragment fragment;

  private LineupClickListener(LineupFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.onRetryClick(view);
  }

  public static View.OnClickListener create(LineupFragment fragment) {
    return new LineupClickListener(fragment);
  }
}
