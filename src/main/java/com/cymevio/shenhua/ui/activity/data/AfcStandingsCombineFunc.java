package com.cymevio.shenhua.ui.activity.data;

import com.cymevio.shenhua.entity.data.UnionLeagueCalendarList;
import com.cymevio.shenhua.entity.data.UnionLeagueTableList;

final class AfcStandingsCombineFunc implements rx.b.h {
  private final AFCStandingsFragment fragment;

  private AfcStandingsCombineFunc(AFCStandingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Object a(Object calendars, Object tables, Object otherCalendars) {
    return fragment.buildStandings((UnionLeagueCalendarList) calendars, (UnionLeagueTableList) tables, (UnionLeagueCalendarList) otherCalendars);
  }

  public static rx.b.h create(AFCStandingsFragment fragment) {
    return new AfcStandingsCombineFunc(fragment);
  }
}
