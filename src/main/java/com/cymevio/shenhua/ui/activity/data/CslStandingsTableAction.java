/*
 * Action1 that casts each emitted value to UnionLeagueTableList and passes the whole list to the
 * fragment's showRank; a value of another type throws ClassCastException.
 */
package com.cymevio.shenhua.ui.activity.data;

import com.cymevio.shenhua.entity.data.UnionLeagueTableList;

import rx.functions.Action1;

final class CslStandingsTableAction implements Action1 {
  private final CSLStandingsFragment fragment;

  private CslStandingsTableAction(CSLStandingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object tableList) {
    fragment.showRank((UnionLeagueTableList) tableList);
  }

  public static Action1 create(CSLStandingsFragment fragment) {
    return new CslStandingsTableAction(fragment);
  }
}
