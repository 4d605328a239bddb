package com.cymevio.shenhua.ui.activity.competition;

import rx.functions.Action1;

/**
 * Error callback that passes the Throwable to CompetitionActivity.onLogoutFailed with the held activity.
 */
final class CompetitionFailureAction implements Action1 {
  private final CompetitionActivity activity;

  private CompetitionFailureAction(CompetitionActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Object error) {
    CompetitionActivity.onLogoutFailed(activity, (Throwable)error);
  }

  public static Action1 create(CompetitionActivity activity) {
    return new CompetitionFailureAction(activity);
  }
}
