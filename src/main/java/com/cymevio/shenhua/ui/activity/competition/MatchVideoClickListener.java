/*
 * Click listener that forwards each click and its view to onRetryClick on the MatchVideoFragment
 * captured by create.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.view.View;

final class MatchVideoClickListener implements View.OnClickListener {
  private final MatchVideoFragment fragment;

  private MatchVideoClickListener(MatchVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.onRetryClick(view);
  }

  public static View.OnClickListener create(MatchVideoFragment fragment) {
    return new MatchVideoClickListener(fragment);
  }
}
