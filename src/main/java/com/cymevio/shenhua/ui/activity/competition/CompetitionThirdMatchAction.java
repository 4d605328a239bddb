/*
 * Routes a successful emission, cast from the raw Object to UnionLeagueNextMatch, to the static
 * CompetitionActivity.onCalendarRefreshed together with the activity held since create.
 */
package com.cymevio.shenhua.ui.activity.competition;

import com.cymevio.shenhua.entity.data.UnionLeagueNextMatch;

import rx.functions.Action1;

final class CompetitionThirdMatchAction implements Action1 {
  private final CompetitionActivity activity;

  private CompetitionThirdMatchAction(CompetitionActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Object result) {
    CompetitionActivity.onCalendarRefreshed(activity, (UnionLeagueNextMatch)result);
  }

  public static Action1 create(CompetitionActivity activity) {
    return new CompetitionThirdMatchAction(activity);
  }
}
