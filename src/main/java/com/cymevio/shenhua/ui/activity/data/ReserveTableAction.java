/*
 * Action1 that casts each emitted value to UnionLeagueTableList and passes it to the fragment's
 * showStandings; a value of any other type throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.data;

import com.cymevio.shenhua.entity.data.UnionLeagueTableList;

import rx.functions.Action1;

final class ReserveTableAction implements Action1 {
  private final ReserveStandingsFragment fragment;

  private ReserveTableAction(ReserveStandingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object tableList) {
    fragment.showStandings((UnionLeagueTableList) tableList);
  }

  public static Action1 create(ReserveStandingsFragment fragment) {
    return new ReserveTableAction(fragment);
  }
}
