/*
 * Action1 bound to a fragment and one row view; each emitted UnionLeagueTable is passed together
 * with that view to bindTableRow.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.view.View;

import com.cymevio.shenhua.entity.data.UnionLeagueTableList;

import rx.functions.Action1;

final class AfcStandingsTableAction implements Action1 {
  private final AFCStandingsFragment fragment;
  /**
   * Fixed at creation, so every table emitted to this instance is bound into the same view.
   */
  private final View view;

  private AfcStandingsTableAction(AFCStandingsFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override
  public void call(Object table) {
    fragment.bindTableRow(view, (UnionLeagueTableList.UnionLeagueTable) table);
  }

  public static Action1 create(AFCStandingsFragment fragment, View view) {
    return new AfcStandingsTableAction(fragment, view);
  }
}
