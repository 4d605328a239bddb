/*
 * Holds one CompetitionActivity from create and routes RxJava error notifications to a static
 * handler on that class rather than to an instance method.
 */
package com.cymevio.shenhua.ui.activity.competition;

import rx.functions.Action1;

/**
 * Error callback that passes the Throwable to CompetitionActivity.onCalendarRefreshFailed with the held activity.
 */
final class CompetitionRetryErrorAction implements Action1 {
  private final CompetitionActivity activity;

  private CompetitionRetryErrorAction(CompetitionActivity activity) {
    this.activity = activity;
  }

  /**
   * A value that is not a Throwable throws ClassCastException here.
   */
  @Override public void call(Object error) {
    CompetitionActivity.onCalendarRefreshFailed(activity, (Throwable)error);
  }

  public static Action1 create(CompetitionActivity activity) {
    return new CompetitionRetryErrorAction(activity);
  }
}
