/*
 * Click listener that forwards every click, with the clicked view, to onBackClicked on the
 * CompetitionActivity held since create, the only way to build one.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.view.View;

final class CompetitionClickListener implements View.OnClickListener {
  private final CompetitionActivity activity;

  private CompetitionClickListener(CompetitionActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.onBackClicked(view);
  }

  public static View.OnClickListener create(CompetitionActivity activity) {
    return new CompetitionClickListener(activity);
  }
}
