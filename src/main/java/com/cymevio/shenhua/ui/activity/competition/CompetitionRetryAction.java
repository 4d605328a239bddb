package com.cymevio.shenhua.ui.activity.competition;

import rx.functions.Action1;

/**
 * Error callback that hands the Throwable to CompetitionActivity.onCalendarReloadFailed with the held activity.
 */
final class CompetitionRetryAction implements Action1 {
  private final CompetitionActivity activity;

  private CompetitionRetryAction(CompetitionActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Object error) {
    CompetitionActivity.onCalendarReloadFailed(activity, (Throwable)error);
  }

  public static Action1 create(CompetitionActivity activity) {
    return new CompetitionRetryAction(activity);
  }
}
