package com.cymevio.shenhua.ui.activity.competition;

import rx.functions.Action1;

/**
 * Error callback that passes the Throwable to CompetitionActivity.onCalendarLoadFailed with the held activity.
 */
final class CompetitionLoadErrorAction implements Action1 {
  private final CompetitionActivity activity;

  private CompetitionLoadErrorAction(CompetitionActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Object error) {
    CompetitionActivity.onCalendarLoadFailed(activity, (Throwable)error);
  }

  public static Action1 create(CompetitionActivity activity) {
    return new CompetitionLoadErrorAction(activity);
  }
}
