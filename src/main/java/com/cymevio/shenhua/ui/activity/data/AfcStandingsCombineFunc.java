/*
 * Three-way RxJava combiner that receives two calendar lists and a table list and returns whatever
 * the fragment's buildStandings makes of them.
 */
package com.cymevio.shenhua.ui.activity.data;

import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.entity.data.UnionLeagueTableList;

final class AfcStandingsCombineFunc implements rx.functions.Func3 {
  private final AFCStandingsFragment fragment;

  private AfcStandingsCombineFunc(AFCStandingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Object call(Object calendars, Object tables, Object otherCalendars) {
    // Argument order matters: the first and third values must be UnionLeagueCalendarList and the
    // second UnionLeagueTableList, or the casts throw ClassCastException.
    return fragment.buildStandings((UnionLeagueCalendarList) calendars, (UnionLeagueTableList) tables, (UnionLeagueCalendarList) otherCalendars);
  }

  public static rx.functions.Func3 create(AFCStandingsFragment fragment) {
    return new AfcStandingsCombineFunc(fragment);
  }
}
