/*
 * Adapts an RxJava Action1 callback to the fragment's addToRound, so each emitted item is cast to
 * UnionLeagueCalendar and handed to the fragment.
 */
package com.cymevio.shenhua.ui.activity.data;

import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;

import rx.functions.Action1;

final class AfcStandingsCalendarAction implements Action1 {
  private final AFCStandingsFragment fragment;

  private AfcStandingsCalendarAction(AFCStandingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object calendar) {
    // An item of any other type fails here with ClassCastException.
    fragment.addToRound((UnionLeagueCalendarList.UnionLeagueCalendar) calendar);
  }

  public static Action1 create(AFCStandingsFragment fragment) {
    return new AfcStandingsCalendarAction(fragment);
  }
}
