/*
 * Adapts an RxJava success callback to CompetitionFragment: the emitted value is cast to
 * UnionLeagueCalendarList and handed to callCalendarLoaded, so a result of any other type throws
 * ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.competition;

import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;

import rx.functions.Action1;

final class CompetitionCalendarAction implements Action1 {
  private final CompetitionFragment fragment;

  private CompetitionCalendarAction(CompetitionFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void call(Object result) {
    fragment.callCalendarLoaded((UnionLeagueCalendarList)result);
  }

  public static Action1 create(CompetitionFragment fragment) {
    return new CompetitionCalendarAction(fragment);
  }
}
