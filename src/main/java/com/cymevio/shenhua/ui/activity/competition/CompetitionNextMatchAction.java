/*
 * RxJava success callback that casts the emitted value to UnionLeagueNextMatch and passes it,
 * together with the held activity, to the static CompetitionActivity.onCalendarLoaded.
 */
package com.cymevio.shenhua.ui.activity.competition;

import com.cymevio.shenhua.entity.data.UnionLeagueNextMatch;

import rx.functions.Action1;

final class CompetitionNextMatchAction implements Action1 {
  private final CompetitionActivity activity;

  private CompetitionNextMatchAction(CompetitionActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Object result) {
    CompetitionActivity.onCalendarLoaded(activity, (UnionLeagueNextMatch)result);
  }

  public static Action1 create(CompetitionActivity activity) {
    return new CompetitionNextMatchAction(activity);
  }
}
